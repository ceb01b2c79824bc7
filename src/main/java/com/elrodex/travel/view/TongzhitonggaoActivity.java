/*
 * Lists the notices of one category in a pull-to-refresh list and opens the chosen notice's detail
 * page. onCreate picks the category from intent extras. init then posts the user's city and id,
 * with an offset, a page size and the category, to the F90092 service on a background task; on
 * success it appends the parsed notices to notcieList and rebinds the list. Refresh resets the
 * offset and the list before calling init, while load-more calls init with the current offset.
 * Tapping a row asks the F90093 service for that notice's description and starts
 * TongzhiXiangqingActivity with it. page and notcieList are shared by these paths and written only
 * on the main thread.
 */
package com.elrodex.travel.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.NoticeDto;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.PullToRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TongzhitonggaoActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener {
	public static final int REQUEST_CODE = 0;
	private ImageButton mBtnBack;
	private PullToRefreshLayout mpulltoRefreshLat;
	private ListView mpullableLst;

	private TextView mTxtTitle;
	/**
	 * page is the offset sent to the service. It advances by 5 per successful response, matching
	 * orderNum, and is reset to 0 on refresh. type stays 0 unless one of the extras checked in
	 * onCreate matches.
	 */
	private int page = 0;
	private int type = 0;

	private List<NoticeDto> notcieList = new ArrayList<NoticeDto>();

	private notcie_1Adapter notcieAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongzhitonggao);

		mTxtTitle = (TextView) findViewById(R.id.txt_title);

		// Each category has its own extra key and expected value, and the first key whose value
		// matches wins. For example, tongzhi="4" with no earlier match gives type 4 and the title
		// "通知信息". If none match, type stays 0 and the layout's title is kept.
		if ("1".equals(getIntent().getStringExtra("zhuti"))) {
			type = 1;
			mTxtTitle.setText("主题活动");
		} else if ("2".equals(getIntent().getStringExtra("choujiang"))) {
			type = 2;
			mTxtTitle.setText("抽奖优惠");
		} else if ("3".equals(getIntent().getStringExtra("gonggao"))) {
			type = 3;
			mTxtTitle.setText("公告发布");
		} else if ("4".equals(getIntent().getStringExtra("tongzhi"))) {
			type = 4;
			mTxtTitle.setText("通知信息");
		} else if ("5".equals(getIntent().getStringExtra("shangpin"))) {
			type = 5;
			mTxtTitle.setText("商品特卖");
		} else if ("6".equals(getIntent().getStringExtra("zhongyao"))) {
			type = 6;
			mTxtTitle.setText("重要信息");
		}

		// init runs before the list view is looked up below. This works because mpullableLst is
		// used only in onPostExecute, which runs on the main thread after onCreate has returned.
		init();

		mpulltoRefreshLat = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		mpullableLst = ((ListView) findViewById(R.id.content_view));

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
		Log.e("type", String.valueOf(type));
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {

				// A JSONException from put is printed, and the request still goes out with
				// whatever fields were added.
				JSONObject body = new JSONObject();
				try {
					body.put("city", ((PadApplication) getApplication()).getAppData().getBody().getCity());
					body.put("userid", ((PadApplication) getApplication()).getAppData().getBody().getUserid());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObject param = new JSONObject();
				try {
					// Example: the first request sends offset 0 and orderNum 5. After a success
					// the next load-more sends offset 5, then 10.
					param.put("offset", page);
					param.put("orderNum", 5);
					param.put("type", type);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("body", body.toString());
				map.put("param", param.toString());
				// Runs on the worker thread. The returned string is URL-decoded in onPostExecute
				// before it is parsed.
				return HttpUtils.submitPostData(
						"http://www.shop.example:9090/shopService/sys/F90092",
						map, "utf-8");
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					String json = new String(URLDecoder.decode(result, "UTF-8"));
					JSONObject j = new JSONObject(json);
					String code = j.getString("code");
					String desc = j.getString("description");
					
					// The outcome is chosen only by the length of code. Three characters parse the
					// result, four or five show description as a toast, and any other length does
					// nothing.
					if (code.length() == 3) {
						
						// The offset advances by 5 even when fewer than 5 items came back.
						page = page + 5;
						
						JSONObject obj = j.getJSONObject("result");
						obj.getString("offset");
						obj.getString("size");
						obj.getString("total");

						JSONArray noticeList = obj.getJSONArray("datas");
						for (int i = 0; i < noticeList.length(); i++) {

							// A missing field throws JSONException, which the catch below prints.
							// Items already parsed stay in notcieList, but the adapter is not
							// rebuilt for this response.
							JSONObject item = (JSONObject) noticeList.get(i);
							NoticeDto notice = new NoticeDto();

							notice.setCoverUrl(item.getString("coverUrl"));
							notice.setIstop(item.getString("istop"));
							notice.setNoticeId(item.getString("noticeId"));
							notice.setSubTitle(item.getString("subTitle"));
							notice.setTime(item.getString("time"));
							notice.setTitle(item.getString("title"));
							notice.setType(item.getString("type"));
							notcieList.add(notice);
						}

						Log.e("NotCieList", notcieList.toString());
						// A new adapter over the current notcieList is set after each success, so
						// the list shows every notice gathered since the last refresh.
						notcieAdapter = new notcie_1Adapter(
								getApplicationContext(), notcieList);

						mpullableLst.setAdapter(notcieAdapter);
						
					} else if (code.length() == 4) {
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
			}
		}.execute();
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

		// The Handler is created on the main thread, so the reset and init run there after 500 ms.
		// refreshFinish is called right after init starts, before the response arrives.
		new Handler() {
			public void handleMessage(android.os.Message msg) {
				page = 0;
				// A new list instance is used, so the next successful response builds an adapter
				// over only fresh results.
				notcieList = new ArrayList<NoticeDto>();
				init();
				// 千万别忘了告诉控件刷新完毕了哦！(0: 成功)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 500);

	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			public void handleMessage(android.os.Message msg) {
				// init reuses the current page offset and appends the new notices to notcieList.
				init();
				// 千万别忘了告诉控件加载完毕了哦！(0: 成功)
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 500);
	}

	class notcie_1Adapter extends BaseAdapter {
		private Context context;

		private List<NoticeDto> notcieList;

		public notcie_1Adapter(Context context, List<NoticeDto> notcieList) {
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

			// Each call inflates a new row and a new holder; convertView is not reused.
			convertView = (LayoutInflater.from(context)).inflate(
					R.layout.item_notcie, null);
			final ViewHolder viewholder = new ViewHolder();
			viewholder.mIagesrc = (ImageView) convertView
					.findViewById(R.id.iage_photo);
			viewholder.mTxttitle = (TextView) convertView
					.findViewById(R.id.txt_title);

			viewholder.mTxttime = (TextView) convertView
					.findViewById(R.id.txt_time);

			viewholder.mTxtsubtitle = (TextView) convertView
					.findViewById(R.id.txt_subtitle);

			viewholder.mLatXiangqing = (LinearLayout) convertView
					.findViewById(R.id.lat_xiangqing);

			// notice is final so that the click task below can read its noticeId.
			final NoticeDto notice = notcieList.get(position);

			ImageUtil.getInstance(context).displayImage(
					notice.getCoverUrl(), viewholder.mIagesrc);
			viewholder.mTxttitle.setText(notice.getTitle());
			viewholder.mTxttime.setText(notice.getTime());
			viewholder.mTxtsubtitle.setText(notice.getSubTitle());

			viewholder.mLatXiangqing.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... params) {

							JSONObject body = new JSONObject();
							try {
								body.put("city", ((PadApplication) getApplication()).getAppData().getBody().getCity());
								body.put("userid", ((PadApplication) getApplication()).getAppData().getBody().getUserid());
							} catch (JSONException e) {
								e.printStackTrace();
							}

							JSONObject param = new JSONObject();
							try {
								// Only noticeId identifies the notice here; city and userid go in
								// body, as in init.
								param.put("noticeId",
										notice.getNoticeId());
							} catch (JSONException e) {
								e.printStackTrace();
							}

							Map<String, String> map = new HashMap<String, String>();
							map.put("body", body.toString());
							map.put("param", param.toString());
							return HttpUtils
									.submitPostData(
											"http://www.shop.example:9090/shopService/sys/F90093",
											map, "utf-8");
						}

						@Override
						protected void onPostExecute(String result) {
							try {
								String json = new String(URLDecoder.decode(
										result, "UTF-8"));
								JSONObject j = new JSONObject(json);
								String code = j.getString("code");
								String desc = j.getString("description");
								// The same length rule as in init picks the branch here.
								if (code.length() == 3) {

									JSONObject obj = j.getJSONObject("result");
									// This string becomes the "description" extra, which
									// TongzhiXiangqingActivity extends with location, city and
									// user id query parameters.
									String description = obj
											.getString("description");
									Intent intent = new Intent();
									intent.putExtra("description", description);

									intent.setClass(
											TongzhitonggaoActivity.this,
											TongzhiXiangqingActivity.class);

									startActivityForResult(intent, REQUEST_CODE);
									
								} else if (code.length() == 4) {
									Toast.makeText(context, desc,
											Toast.LENGTH_SHORT).show();
								} else if (code.length() == 5) {
									Toast.makeText(context, desc,
											Toast.LENGTH_SHORT).show();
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

		/**
		 * Holds the views of one row while getView binds it; a new holder is built for every row.
		 */
		class ViewHolder {
			private ImageView mIagesrc;
			private TextView mTxttitle;
			private TextView mTxttime;
			private TextView mTxtsubtitle;

			private LinearLayout mLatXiangqing;

		}

	}
}
