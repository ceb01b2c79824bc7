/*
 * Lists notices and, when a notice's image is tapped, sends that notice's id to the server. The
 * request runs in an AsyncTask. doInBackground builds two JSON objects, one holding the user's
 * city and id from PadApplication's app data and one holding the notice id, and posts them as the
 * form fields "body" and "param" through HttpUtils. onPostExecute decodes the reply and may show
 * its description in a toast.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.NoticeDto;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotcieAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeDto> notcieList;
	public NotcieAdapter(Context context, List<NoticeDto> notcieList) {
		super();
		this.context = context;
		this.notcieList = notcieList;
	}
	@Override
	public int getCount() {
		return notcieList.size();
	}

	@Override
	public Object getItem(int position) {
		return notcieList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(context).inflate(R.layout.item_notcie, null);
		ViewHolder viewholder = new ViewHolder();

		viewholder.mIagesrc = (ImageView) convertView.findViewById(R.id.iage_photo);
		viewholder.mTxttitle = (TextView) convertView.findViewById(R.id.txt_title);
		viewholder.mTxttime = (TextView) convertView.findViewById(R.id.txt_time);
		viewholder.mTxtsubtitle = (TextView) convertView.findViewById(R.id.txt_subtitle);
		final NoticeDto notice =notcieList.get(position);
		ImageUtil.getInstance(context).displayImage(notice.getCoverUrl(), viewholder.mIagesrc);
		viewholder.mTxttitle.setText(notice.getTitle());
		viewholder.mTxttime.setText(notice.getTime());
		viewholder.mTxtsubtitle.setText(notice.getSubTitle());
		viewholder.mIagesrc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network call runs off the main thread in doInBackground, while onPostExecute
				// runs back on it, where the toast can be shown.
				new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... params) {
						// The body carries the current city and userid from the app's data. A
						// JSONException here is only printed, and the request is still sent.
						JSONObject body = new JSONObject();
						try {
							body.put("city", ((PadApplication) context.getApplicationContext()).getAppData().getBody().getCity());
							body.put("userid", ((PadApplication) context.getApplicationContext()).getAppData().getBody().getUserid());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						JSONObject param = new JSONObject();
						try {
							// A JSONException here is also only printed, so the request may go out
							// without a noticeId.
							param.put("noticeId", notice.getNoticeId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Both objects are sent as their JSON text in form fields, with "utf-8"
						// passed as the charset.
						Map<String, String> map = new HashMap<String, String>();
						map.put("body", body.toString());
						map.put("param", param.toString());
						return HttpUtils.submitPostData("http://www.travel-service.example:9090/shopService/sys/F90093", map, "utf-8");
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							// The reply is URL-decoded as UTF-8 before parsing, so the JSON is
							// expected to arrive URL-encoded.
							String json = new String(URLDecoder.decode(result, "UTF-8"));
							JSONObject j = new JSONObject(json);
							String code = j.getString("code");
							String desc = j.getString("description");
							// The branch is chosen by the length of the code string, not its
							// value. A three-character code reads result.description, while a
							// four- or five-character code such as "1001" shows the top-level
							// description as a toast; any other length does nothing.
							if (code.length() == 3) {
								JSONObject json_result = j.getJSONObject("result");
								String description = json_result.getString("description");
							} else if (code.length() == 4) {
								Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
							} else if (code.length() == 5) {
								Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.execute();
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView mIagesrc;
		private TextView mTxttitle;
		private TextView mTxttime;
		private TextView mTxtsubtitle;

	}

}
