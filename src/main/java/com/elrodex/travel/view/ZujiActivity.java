/*
 * Shows a paged list of the signed-in user's travel footprints loaded from a remote service.
 * onCreate takes the user id and area id from the application's data, starts the first load
 * through init(), and hooks up the pull-to-refresh control. init() posts city, user id, offset and
 * a page size of 10 on a background thread, then parses the URL-decoded JSON on the UI thread. It
 * builds a new list, putting the items already shown first when page is above 0, installs a new
 * adapter and moves page forward by 10. Pull-down refresh sets page back to 0 before reloading,
 * while load-more keeps the current page value. Rows of type 1 or 2 open the video or look screen
 * with a URL that carries location, city and user id.
 */
package com.elrodex.travel.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.ShoucangModel;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel.util.XCRoundRectImageView;
import com.elrodex.travel2.entity.AppData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:旅游足迹的Activity
 * 
 */

public class ZujiActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
	/**
	 * Request code used for every detail screen started from this list, from both the item
	 * listener and the row listeners.
	 */
	public static final int REQUEST_CODE = 0;
	/**
	 * Default city id, kept only when no account is present; otherwise onCreate replaces it with
	 * the account's area id.
	 */
	private String city = "4525062";// 城市
	/**
	 * Stays empty unless an account is present; sent to the service and appended to every detail
	 * URL.
	 */
	private String userid = "";// 用户Id
	private PadApplication mApp;
	private AppData mData;
	private ImageButton mBtnBack;
	private PullToRefreshLayout mpulltoRefreshLat;
	private ListView mpullableLst;
	private ZujiAdapter zujiAdapter;
	/**
	 * Offset of the next page to request. It grows by 10 after each successful response and is set
	 * back to 0 by pull-down refresh, e.g. 0, then 10, then 20.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (PadApplication) getApplication();
		mData = mApp.getAppData();
		// Both userid and city are overwritten together only when an account exists.
		if (mData != null && mData.getAccount() != null) {
			userid = mData.getAccount().getUserid();
			city = mData.getArea().getAreaid();
		}
		setContentView(R.layout.activity_zuji);
		// The request starts here, but its result is applied in onPostExecute on the UI thread
		// after onCreate returns, so mpullableLst is assigned by then.
		init();
		mpulltoRefreshLat = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mpullableLst = (ListView) findViewById(R.id.content_view);
		mpulltoRefreshLat.setOnRefreshListener(this);
		mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void init() {
		// The HTTP post runs in doInBackground; all parsing and list changes happen in
		// onPostExecute on the UI thread.
		new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				JSONObject body = new JSONObject();
				try {
					body.put("city", city);
					body.put("userid", userid);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				JSONObject param = new JSONObject();
				try {
					// offset is the current page value and orderNum 10 is the page size, which
					// matches the step of 10 added to page.
					param.put("offset", page);
					param.put("orderNum", 10);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, String> map = new HashMap<String, String>();
				// Both JSON objects are sent as string form fields named body and param, encoded
				// as UTF-8.
				map.put("body", body.toString());
				map.put("param", param.toString());
				return HttpUtils.submitPostData("http://www.travel-service.example:9090/shopService/wode/F50061", map,
						"utf-8");
			};

			protected void onPostExecute(String result) {
				try {
					// The response text is URL-decoded before it is parsed as JSON.
					String json = new String(URLDecoder.decode(result, "UTF-8"));
					JSONObject j = new JSONObject(json);
					String code = j.getString("code");
					String desc = j.getString("description");
					// The outcome depends only on the length of the code string. Three characters
					// load the data, four or five show the server's description as a toast, and
					// any other length does nothing.
					if (code.length() == 3) {
						JSONArray datas = j.getJSONObject("result")
								.getJSONArray("datas");
						final List<ShoucangModel> footprints = new ArrayList<ShoucangModel>();
						// 加载更多: 接在已显示的足迹之后
						if (page > 0) {
							// On load-more the items already shown are copied in first, so new
							// ones are appended. A refresh, with page at 0, starts from an empty
							// list.
							footprints.addAll(zujiAdapter.footprints);
						}
						// Moves the offset forward by one page size, so after the first load page
						// is 10 and the next load-more asks for offset 10.
						page = page + 10;
						for (int i = 0; i < datas.length(); i++) {

							JSONObject item = (JSONObject) datas.get(i);
							ShoucangModel footprint = new ShoucangModel();
							footprint.setAuthor(item.getString("author"));
							footprint.setImgUrl(item.getString("imgUrl"));
							footprint.setPath(item.getString("path"));
							footprint.setPrice(item.getString("price"));
							footprint.setSubTitle(item.getString("subTitle"));
							footprint.setTimelong(item.getString("timelong"));
							footprint.setTitle(item.getString("title"));
							footprint.setType(item.getString("type"));
							footprint.setUrl(item.getString("url"));
							footprints.add(footprint);
						}
						// A new adapter over the merged list replaces the old one on every
						// successful load.
						zujiAdapter = new ZujiAdapter(
								getApplicationContext(), footprints);
						mpullableLst.setAdapter(zujiAdapter);
						zujiAdapter.notifyDataSetChanged();
						// The listener captures this response's list, so position indexes the same
						// list the new adapter shows.
						mpullableLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if ("1".equals(footprints.get(position)
										.getType())) {
									String URL = footprints.get(position)
											.getUrl();
									Intent intent = new Intent();
									// Appends the current longitude, latitude, city and user id to
									// the stored url as query pairs joined by &.
									intent.putExtra("url", URL + "&" + "x="
											+ mApp.getMyLongitudeX() + "&y="
											+ mApp.getMyLatitudeY() + "&city="
											+ city + "&userid=" + userid);
									intent.setClass(ZujiActivity.this,
											VideoActivity.class);
									startActivityForResult(intent, REQUEST_CODE);
								} else if ("2".equals(footprints.get(position)
										.getType())) {
									String URL = footprints.get(position)
											.getUrl();
									Intent intent = new Intent();
									intent.putExtra("url", URL + "&" + "x="
											+ mApp.getMyLongitudeX() + "&y="
											+ mApp.getMyLatitudeY() + "&city="
											+ city + "&userid=" + userid);
									intent.setClass(ZujiActivity.this,
											LookActivity.class);
									startActivityForResult(intent, REQUEST_CODE);
								}
							}
						});
					} else if (code.length() == 4) {
						// Codes four or five characters long show the server's description.
						Toast.makeText(getApplicationContext(), desc,
								Toast.LENGTH_SHORT).show();
					} else if (code.length() == 5) {
						Toast.makeText(getApplicationContext(), desc,
								Toast.LENGTH_SHORT).show();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};

		}.execute();
	}

	/**
	 * A Handler on the calling thread runs the reload after 500 ms. The control is told the
	 * refresh succeeded as soon as the request starts, and the list updates later in
	 * onPostExecute.
	 */
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				page = 0;
				init();
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * page is not reset here, so the request uses the offset already advanced by the last
	 * response, and the result is appended to the current items.
	 */
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				init();
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 500);
	}
	/**
	 * Keeps the given list reference, which init() reads through zujiAdapter.footprints to merge
	 * pages.
	 */
	class ZujiAdapter extends BaseAdapter {
		private final List<ShoucangModel> footprints;
		private final Context context;

		public ZujiAdapter(Context context,
				List<ShoucangModel> footprintList) {
			this.context = context;
			footprints = footprintList;
		}

		@Override
		public int getCount() {
			return footprints.size();
		}

		@Override
		public Object getItem(int position) {
			return footprints.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the item id.
			return position;
		}

		class ViewHolder {
			private XCRoundRectImageView mIagesrc;
			private TextView mTxttitle;
			private TextView mTxtContent;
			private TextView mTxtPrice;
			private TextView mTxtDegree;
			private LinearLayout mLatSHouLieBiao;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.itme_footprint, null);
			ViewHolder viewholder = new ViewHolder();
			viewholder.mIagesrc = (XCRoundRectImageView) view
					.findViewById(R.id.iage_photo);
			viewholder.mTxttitle = (TextView) view.findViewById(R.id.txt_title);
			viewholder.mTxtContent = (TextView) view
					.findViewById(R.id.txt_content);
			viewholder.mTxtPrice = (TextView) view.findViewById(R.id.txt_price);
			viewholder.mTxtDegree = (TextView) view
					.findViewById(R.id.txt_degree);
			viewholder.mLatSHouLieBiao = (LinearLayout) view
					.findViewById(R.id.lat_zuji_liebiao);
			final ShoucangModel footprintmodel = footprints.get(position);
			ImageUtil.getInstance(context).displayImage(
					footprintmodel.getImgUrl(), viewholder.mIagesrc);
			viewholder.mTxttitle.setText(footprintmodel.getTitle());
			viewholder.mTxtContent.setText(footprintmodel.getSubTitle());
			// The degree text is hidden on every row.
			viewholder.mTxtDegree.setVisibility(View.GONE);
			// type chooses the label shown in the price view. Only types 1 and 2 set a click
			// handler on the row layout, and it opens the same screens with the same URL as the
			// list item listener.
			if ("1".equals(footprintmodel.getType())) {
				viewholder.mTxtPrice.setText("视频专题");
				viewholder.mLatSHouLieBiao
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String URL = footprintmodel.getUrl();
								Intent intent = new Intent();
								intent.putExtra("url", URL + "&" + "x="
										+ mApp.getMyLongitudeX() + "&y="
										+ mApp.getMyLatitudeY() + "&city="
										+ city + "&userid=" + userid);
								intent.setClass(ZujiActivity.this,
										VideoActivity.class);
								startActivityForResult(intent, REQUEST_CODE);
							}
						});
			} else if ("2".equals(footprintmodel.getType())) {
				viewholder.mTxtPrice.setText("图文专题");
				viewholder.mLatSHouLieBiao
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String URL = footprintmodel.getUrl();
								Intent intent = new Intent();
								intent.putExtra("url", URL + "&" + "x="
										+ mApp.getMyLongitudeX() + "&y="
										+ mApp.getMyLatitudeY() + "&city="
										+ city + "&userid=" + userid);
								intent.setClass(ZujiActivity.this,
										LookActivity.class);
								startActivityForResult(intent, REQUEST_CODE);
							}
						});
			} else if ("3".equals(footprintmodel.getType())) {
				// Types 3 to 6 only get a label and no click handler. Other type values leave the
				// price view unchanged.
				viewholder.mTxtPrice.setText("音频专题");
			} else if ("4".equals(footprintmodel.getType())) {
				viewholder.mTxtPrice.setText("景点");
			} else if ("5".equals(footprintmodel.getType())) {
				viewholder.mTxtPrice.setText("商品");
			} else if ("6".equals(footprintmodel.getType())) {
				viewholder.mTxtPrice.setText("店铺");
			}
			return view;
		}
	}
}
