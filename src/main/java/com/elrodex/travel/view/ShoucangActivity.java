/*
 * Loads the signed-in user's favourites page by page and lists them. Each request posts city and
 * userid as "body" and offset and orderNum as "param". The URL-decoded JSON reply is parsed into
 * Shoucang_1Model rows that fill the shared favourites list. page is the state shared by the
 * request and the pull handlers: a refresh resets it to 0 so the list is replaced, and a load-more
 * keeps it so the next 5 items are appended. Rows are labelled by a type string from "1" to "6",
 * and types "1", "2" and "5" open a video, web page or goods screen.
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
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.Shoucang_1Model;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel.util.XCRoundRectImageView;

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
 * 收藏
 * 
 */
public class ShoucangActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
	public final static int REQUEST_CODE = 0;
	private PullToRefreshLayout mpulltoRefreshLat;
	/**
	 * Offset sent to the server, which grows by 5 after each successful reply. For example, the
	 * first load sends 0 and leaves 5, and a load-more then sends 5 and leaves 10.
	 */
	private int page = 0;
	private ListView mpullableLst;
	/**
	 * The same list object is handed to every adapter, so changes made here are what the adapter
	 * shows.
	 */
	private final List<Shoucang_1Model> favourites = new ArrayList<Shoucang_1Model>();
	private ShoucangAdapter shoucangAdapter;
	private ImageButton mBtnBack;
	private PadApplication mApp;
	private String city = "";
	private String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucang);
		mApp = (PadApplication) this.getApplication();
		userid = mApp.getAppData().getAccount().getUserid();
		city = mApp.getAppData().getArea().getAreaid();
		// The request starts before mpullableLst is looked up. This works because onPostExecute
		// runs on the main thread, which is still busy in onCreate until the field has been
		// assigned.
		init();
		mpulltoRefreshLat = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		mpullableLst = (ListView) findViewById(R.id.content_view);
		mpulltoRefreshLat.setOnRefreshListener(this);
		mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShoucangActivity.this.finish();
			}
		});
	}

	public void init() {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		final AsyncTask<Void, Void, String> at = new AsyncTask<Void, Void, String>() {

			@Override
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
					// page is read on the worker thread when the request is built; the orderNum of
					// 5 matches the step by which page grows after a success.
					param.put("offset", page);
					param.put("orderNum", 5);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("body", body.toString());
				map.put("param", param.toString());

				return HttpUtils
						.submitPostData("http://www.shop.example:9090/shopService/wode/F50052", map, "utf-8");
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// The reply is URL-decoded before it is parsed; a decoding or JSON error is
					// only printed and leaves the list unchanged.
					String json = new String(URLDecoder.decode(result, "UTF-8"));
					JSONObject j = new JSONObject(json);

					String code = j.getString("code");
					String desc = j.getString("description");
					// The outcome depends only on the length of code: 3 characters means success,
					// 4 or 5 shows the description in a toast, and any other length does nothing.
					if (code.length() == 3) {
						// Clearing only at offset 0 means a refresh replaces the rows while a
						// load-more adds to them.
						if (page == 0) {
							favourites.clear();
						}
						// page grows by 5 whatever the number of items returned. A reply with 3
						// items at offset 5 leaves page at 10, and an empty reply still advances
						// it.
						page = page + 5;
						JSONArray datas = j.getJSONObject("result").getJSONArray("datas");
						for (int i = 0; i < datas.length(); i++) {
							// Every key read below must be present. A missing key throws
							// JSONException, which ends the loop and skips the adapter update,
							// though items added earlier stay in favourites.
							JSONObject item = (JSONObject) datas.get(i);
							Shoucang_1Model favourite = new Shoucang_1Model();

							favourite.setCollId(item.getString("collId"));
							favourite.setImgUrl(item.getString("imgUrl"));
							favourite.setPath(item.getString("path"));
							favourite.setPrice(item.getString("price"));
							favourite.setSubTitle(item.getString("subTitle"));
							favourite.setTimelong(item.getString("timelong"));
							favourite.setTitle(item.getString("title"));
							favourite.setType(item.getString("type"));
							favourite.setUrl(item.getString("url"));
							// The server's goodsid becomes the model id, which the goods row later
							// copies into GoodCartDto.
							favourite.setId(item.getString("goodsid"));
							favourite.setStoreId(item.getString("storeId"));

							favourites.add(favourite);
						}
						// A new adapter is set on each success but wraps the same favourites list.
						shoucangAdapter = new ShoucangAdapter(getApplicationContext(),
								favourites);
						mpullableLst.setAdapter(shoucangAdapter);
						shoucangAdapter.notifyDataSetChanged();
					} else if (code.length() == 4) {
						Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
					} else if (code.length() == 5) {
						Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		at.execute();
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The Handler is created on the main thread and reloads after 500 ms. refreshFinish is
		// called as soon as the request starts, not when its data arrives.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				page = 0;
				init();
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

			}
		}.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// page is not reset here, so the request continues from the offset reached by the last
		// successful reply.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				init();
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);

			}
		}.sendEmptyMessageDelayed(0, 500);
	}

	class ShoucangAdapter extends BaseAdapter {
		private final Context context;
		private final List<Shoucang_1Model> favourites;

		public ShoucangAdapter(Context context, List<Shoucang_1Model> favourites) {
			this.context = context;
			this.favourites = favourites;
		}

		@Override
		public int getCount() {
			return favourites.size();
		}

		@Override
		public Object getItem(int position) {
			return favourites.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.itme_footprint, null);
			final ViewHolder viewholder = new ViewHolder();
			viewholder.mIagesrc = (XCRoundRectImageView) view.findViewById(R.id.iage_photo);
			viewholder.mTxttitle = (TextView) view.findViewById(R.id.txt_title);
			viewholder.mTxtContent = (TextView) view.findViewById(R.id.txt_content);
			viewholder.mTxtPrice = (TextView) view.findViewById(R.id.txt_price);
			viewholder.mTxtDegree = (TextView) view.findViewById(R.id.txt_degree);
			viewholder.mLatZuLieBiao = (LinearLayout) view.findViewById(R.id.lat_zuji_liebiao);
			final Shoucang_1Model favourite = favourites.get(position);
			ImageUtil.getInstance(context).displayImage(favourite.getImgUrl(),
					viewholder.mIagesrc);
			viewholder.mTxttitle.setText(favourite.getTitle());
			viewholder.mTxtContent.setText(favourite.getSubTitle());
			viewholder.mTxtDegree.setVisibility(View.GONE);
			// The type numbering here is "1" video, "2" picture-text, "3" audio, "4" scenic spot,
			// "5" goods and "6" shop, which differs from the search screen's "0"/"1"/"2".
			if ("1".equals(favourite.getType())) {
				viewholder.mTxtPrice.setText("视频专题");
				viewholder.mLatZuLieBiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String URL = favourite.getUrl();

						Intent intent = new Intent();
						// This opens this package's VideoActivity with a "url" extra, built the
						// same way as the picture-text url, instead of passing a SpecialDto.
						intent.putExtra("url", URL + "&" + "x=" + mApp.getMyLongitudeX() + "&y="
								+ mApp.getMyLatitudeY() + "&city=" + city + "&userid=" + userid);
						intent.setClass(ShoucangActivity.this, VideoActivity.class);
						startActivityForResult(intent, REQUEST_CODE);
					}
				});
			} else if ("2".equals(favourite.getType())) {
				viewholder.mTxtPrice.setText("图文专题");
				viewholder.mLatZuLieBiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String URL = favourite.getUrl();

						Intent intent = new Intent();
						intent.putExtra("url", URL + "&" + "x=" + mApp.getMyLongitudeX() + "&y="
								+ mApp.getMyLatitudeY() + "&city=" + city + "&userid=" + userid);
						intent.setClass(ShoucangActivity.this, LookActivity.class);
						startActivityForResult(intent, REQUEST_CODE);
					}
				});
			} else if ("3".equals(favourite.getType())) {
				viewholder.mTxtPrice.setText("音频专题");
			}else if ("4".equals(favourite.getType())) {//type=4 景点
				viewholder.mTxtPrice.setText("景点");
			}else if ("5".equals(favourite.getType())) {//type=5 购物商品
				viewholder.mTxtPrice.setText("商品");
				viewholder.mLatZuLieBiao.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Builds an order view of the favourite with one cover taken from imgUrl,
						// an empty buy count and empty details, plus price, titles, id and store
						// id.
						GoodCartDto order = new GoodCartDto();
						ArrayList<String> list = new ArrayList<String>();
						list.add(favourite.getImgUrl());
						order.setCoverUrls(list);
						order.setCoverUrl(favourite.getImgUrl());
						order.setBuyNum("");
						order.setDetails("");
						order.setPrice(favourite.getPrice());
						order.setSubTitle(favourite.getSubTitle());
						order.setTitle(favourite.getTitle());
						order.setId(favourite.getId());
						order.setStoreId(favourite.getStoreId());
						// 商品详情
						Intent intent = new Intent();
						// The receiving screen must read the extra under this exact key,
						// "GoodCarDto".
						intent.putExtra("GoodCarDto", order);
						intent.setClass(context, ShoppingMerchandiseActivity.class);
						startActivity(intent);
					}
				});
			}else if ("6".equals(favourite.getType())) {//type=6 店铺
				viewholder.mTxtPrice.setText("店铺");
			}
			
			return view;
		}

		/**
		 * Created per row and never set as a tag, so it only groups the views found during one
		 * getView call.
		 */
		class ViewHolder {
			private XCRoundRectImageView mIagesrc;
			private TextView mTxttitle;
			private TextView mTxtContent;
			private TextView mTxtPrice;
			private LinearLayout mLatZuLieBiao;
			private TextView mTxtDegree;
		}
	}
}
