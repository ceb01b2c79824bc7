/*
 * Shows a shopping page for the current area, made of an ad carousel that turns by itself, a
 * horizontal strip of goods near a spot, and a grid of goods loaded five at a time. onCreateView
 * reads the city from the application data, wires the views in init, requests the ads and starts a
 * single-thread scheduler. On that scheduler ScrollTask advances currentItem under the adViewPager
 * lock and posts to handler, which moves the pager. Each of the three requests sends the stored
 * location, or fixed coordinates when the longitude is 0, and its callback appends parsed items to
 * a list that an adapter reads. onResume reloads everything when the city has changed, and onStop
 * and onResume stop and restart the carousel.
 */
package com.elrodex.travel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.elrodex.travel.R;
import com.elrodex.travel.adapter.GoodAllAdapter;
import com.elrodex.travel.adapter.ShoppingAdapter;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.GoodsDto;
import com.elrodex.travel.model.ShoppingMallModel;
import com.elrodex.travel.util.BounceScrollView;
import com.elrodex.travel.util.HorizontalListView;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.MyGridView;
import com.elrodex.travel.view.LookActivity;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.entity.Goods;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSelect extends Fragment implements AdapterView.OnItemClickListener {
	public static String IMAGE_CACHE_PATH = "imageloader/Cache"; // 图片缓存路径
	private View view;
	private HorizontalListView ShoppingListView;
	private MyGridView mGrdGoodAllView;
	private GoodAllAdapter goodAllAdapter;
	
	private View dot0, dot1, dot2, dot3, dot4, dot5, dot6;
	private List<View> dots, dotList;
	private ViewPager adViewPager;
	private Context context;

	private List<ImageView> imageViews; // 滑动的图片集合
	private MyAdapter myAdapter;// 自定义适配器
	private ScheduledExecutorService scheduledExecutorService; // 切换页面
	private ShoppingAdapter spotGoodsAdapter;
	private LinearLayout disable;
	private Button mBtnJiazai;
	private BounceScrollView scrollview;
	private TextView mTxtbaidudizhi;
	private TextView mTxtshangyequan;
	private NetUtil mNetUtil;
	private AppData mAppData;
	private PadApplication mApp;

	/**
	 * 图片滚动当前图片下标
	 */
	private int currentItem = 0;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);
		}
	};
	/**
	 * spotGoodsAdapter holds this same list instance, so it is only cleared and appended, never
	 * replaced.
	 */
	private final List<GoodsDto> spotGoodsList = new ArrayList<GoodsDto>();
	/**
	 * Sent as the offset of the grid request and raised by 5 after each reply (0, 5, 10, ...), and
	 * set back to 0 when the area changes.
	 */
	private int page = 0; // 分页偏移量
	/**
	 * Backs GoodAllAdapter and is also indexed by onItemClick with the grid position.
	 */
	private final List<GoodCartDto> goodcarList = new ArrayList<GoodCartDto>();
	private String city = "4525062";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mNetUtil = new NetUtil(getActivity());

		context = getActivity();
		SDKInitializer.initialize(this.getActivity().getApplicationContext());
		view = inflater.inflate(R.layout.fragment_select, container, false);
		mApp = (PadApplication) getActivity().getApplication();
		mAppData = mApp.getAppData();

		// Taking the city from app data here means the first onResume sees no change and does not
		// reload.
		city = mAppData.getBody().getCity();
		init(view);
		initAdData();
		startAd();
		return view;
	}

	@Override
	public void onResume() {
		
		mNetUtil.setBody(getActivity());
		// Only a changed city triggers a reload; the stored value then comes from the area id, and
		// status "1" picks the goods page over the disabled panel.
		if (!city.equals(mAppData.getBody().getCity())) {
			Area area = mAppData.getArea();
			city = area.getAreaid();
			if("1".equals(area.getStatus())){
				disable.setVisibility(View.GONE);
				scrollview.setVisibility(View.VISIBLE);
				// 新区域: 清空上一区域的商品和广告，从头加载
				page = 0;
				goodcarList.clear();
				spotGoodsList.clear();
				initNetData();
				// Stopping the old scheduler here makes the isShutdown check below start a fresh
				// carousel.
				if (scheduledExecutorService != null) {
					scheduledExecutorService.shutdown();
				}
				initAdData();
				// 轮播任务在同一把锁下读取图片数
				synchronized (adViewPager) {
					imageViews.clear();
				}
				// Setting the adapter again makes the pager drop pages built from the old images,
				// while addDynamicView refills imageViews when the new ad reply arrives.
				adViewPager.setAdapter(myAdapter);
				// All dots are hidden here, and addDynamicView shows one again for each new ad.
				for (View dot : dots) {
					dot.setVisibility(View.GONE);
				}
			}else{
				disable.setVisibility(View.VISIBLE);
				scrollview.setVisibility(View.GONE);
			}
		}
		// 轮播在onStop或换区域时已停止，回到页面时重新开始
		if (scheduledExecutorService.isShutdown()) {
			startAd();
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// shutdown() stops further runs of the fixed-rate task, so the carousel stops while the
		// fragment is not visible; onResume starts a new one.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * 初始化页面
	 * 
	 * @param view
	 */
	public void init(View view) {
		disable = (LinearLayout) view.findViewById(R.id.lyt_disable);
		scrollview = (BounceScrollView) view.findViewById(R.id.scr);
		scrollview.smoothScrollBy(10, 0);	
		mGrdGoodAllView = (MyGridView) view.findViewById(R.id.grd_view);
		mGrdGoodAllView.setOnItemClickListener(this);
		// The adapter reads goodcarList itself, so refreshGoods only appends and notifies it.
		goodAllAdapter = new GoodAllAdapter(getActivity(), goodcarList);
		mGrdGoodAllView.setAdapter(goodAllAdapter);

		mBtnJiazai = (Button) view.findViewById(R.id.btn_jiazai);
		// Each click asks for the next five goods, starting from the current page offset.
		mBtnJiazai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshGoods();
			}
		});
		ShoppingListView = (HorizontalListView) view
				.findViewById(R.id.shoppont_listview);
		spotGoodsAdapter = new ShoppingAdapter(context, spotGoodsList);
		ShoppingListView.setAdapter(spotGoodsAdapter);
		mTxtbaidudizhi = (TextView) view.findViewById(R.id.txt_baidu_dizhi);
		mTxtshangyequan = (TextView) view
				.findViewById(R.id.txt_baidu_dizhi_shangyequan);
		ShoppingListView.setOnItemClickListener(this);
		/**
		 * 受欢迎
		 */

		initNetData();
		// 将点点加入到ArrayList中
		imageViews = new ArrayList<ImageView>();
		// The seven dot views from the layout; their count also caps how many ads initAdData
		// keeps.
		dots = new ArrayList<View>();
		dotList = new ArrayList<View>();
		dot0 = view.findViewById(R.id.v_dot0);
		dot1 = view.findViewById(R.id.v_dot1);
		dot2 = view.findViewById(R.id.v_dot2);
		dot3 = view.findViewById(R.id.v_dot3);
		dot4 = view.findViewById(R.id.v_dot4);
		dot5 = view.findViewById(R.id.v_dot5);
		dot6 = view.findViewById(R.id.v_dot6);
		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);
		dots.add(dot5);
		dots.add(dot6);
		adViewPager = (ViewPager) view.findViewById(R.id.vp);
		adViewPager.setOnPageChangeListener(new MyPageChangeListener());
		myAdapter = new MyAdapter();
		adViewPager.setAdapter(myAdapter);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String goodsId = "";
		// Both list views share this listener, and the parent id decides which list the position
		// indexes; any other id leaves goodsId empty, so nothing is requested.
		switch (parent.getId()) {
		case R.id.grd_view:
			goodsId = goodcarList.get(position).getId();
			break;

		case R.id.shoppont_listview:
			goodsId = spotGoodsList.get(position).getId();
			break;
		}

		if (!TextUtils.isEmpty(goodsId)) {
			mNetUtil.invokeGoods(goodsId, new NetUtil.CallBack<Goods>() {
				@Override
				public void onAfter(Goods t) {
					// The reply can arrive after the fragment is detached, and startActivity on a
					// detached fragment throws IllegalStateException.
					if (!isAdded()) {
						return;
					}
					GoodCartDto order = t.getResult();
					ArrayList<String> list = t.getCoverUrls();
					// The cover URLs from the reply are copied onto the result before it is passed
					// on as the "GoodCarDto" extra.
					order.setCoverUrls(list);
					Intent intent = new Intent();
					intent.putExtra("GoodCarDto", order);
					 intent.setClass(context, ShoppingMerchandiseActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Sets the grid to the height of all its rows so it can sit in the scroll view without
	 * scrolling itself. Only the first item of each row is measured, so each row counts as tall as
	 * that item. For 7 items in 2 columns, items 0, 2, 4 and 6 are measured, giving 4 rows and
	 * (7+2-1)/2-1 = 3 spacing gaps, and an empty adapter gives height 0.
	 */
	public void setGridViewHeightBasedOnChildren(GridView gridview) {
		GoodAllAdapter listAdapter = (GoodAllAdapter) gridview
				.getAdapter();
		
		if (listAdapter == null) {
			
			return;
		}
		
		int totalHeight = 0;
		int len = listAdapter.getCount();
		// Clamped to at least 1 so that the loop step and the row division stay positive.
		int columns = Math.max(1, gridview.getNumColumns());
		// 每行量一项: 行高之和加行间距
		for (int i = 0; i < len; i += columns) {
			View listItem = listAdapter.getView(i, null, gridview);
			// measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
			
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.height = totalHeight + gridview.getVerticalSpacing() * Math.max(0, (len + columns - 1) / columns - 1);
		
		gridview.setLayoutParams(params);
	}

	private void initNetData() {
		// The first grid page is loaded first, and then the spot name and its goods are requested.
		refreshGoods();
		JSONObject param = new JSONObject();
		try {
			// A longitude of 0 counts as no location; the fixed coordinates go as strings, the
			// real ones as numbers.
			if (mApp.getMyLongitudeX() == 0) {
				
				param.put("x", "108.969629");
				param.put("y", "34.24134");
				
			} else {
				
				param.put("x", mApp.getMyLongitudeX());
				param.put("y", mApp.getMyLatitudeY());
			}
		} catch (JSONException e) {
		}

		mNetUtil.invokeIntf("taotao/F30057", param.toString(),
				new NetUtil.CallBack<String>() {
					@Override
					public void onAfter(String t) {
						try {
							JSONObject obj = new JSONObject(t)
									.getJSONObject("result");
							String spotName = obj.getString("spotName");
							mTxtbaidudizhi.setText(spotName);
							mTxtshangyequan.setText(spotName);
							JSONArray GoodsList = obj.getJSONArray("goodsList");
							Gson gson = new Gson();
							for (int i = 0; i < GoodsList.length(); i++) {
								JSONObject goodsJson = (JSONObject) GoodsList
										.get(i);
								GoodsDto gds = gson.fromJson(
										goodsJson.toString(), GoodsDto.class);
								spotGoodsList.add(gds);
							}
							spotGoodsAdapter.notifyDataSetChanged();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void refreshGoods() {
		JSONObject param = new JSONObject();
		try {

			if (mApp.getMyLongitudeX() == 0) {
				
				param.put("x", "108.969629");
				param.put("y", "34.24134");
				
			} else {
				
				param.put("x", mApp.getMyLongitudeX());
				param.put("y", mApp.getMyLatitudeY());
			}

			// orderNum 5 matches the step by which page grows in the callback.
			param.put("offset", page);
			param.put("orderNum", 5);
			// JSONObject.put with a null value removes the key, so no "type" field is sent.
			param.put("type", null);
		} catch (JSONException e) {
		}
		mNetUtil.invokeIntf("taotao/F30056", param.toString(),
				new NetUtil.CallBack<String>() {
					@Override
					public void onAfter(String t) {
						try {
							// The offset moves before parsing, so a reply that fails to parse
							// still moves it by 5.
							page = page + 5;

							JSONObject jsonObject = new JSONObject(t)
									.getJSONObject("result");

							JSONArray goodsArray = jsonObject.getJSONArray("datas");
							Gson gson = new Gson();
							for (int i = 0; i < goodsArray.length(); i++) {
								JSONObject goodsJson = (JSONObject) goodsArray.get(i);
								GoodCartDto goodcar = gson.fromJson(goodsJson.toString(), GoodCartDto.class);
								goodcarList.add(goodcar);
							}
							goodAllAdapter.notifyDataSetChanged();
							// The height is recomputed after appending so that the scroll view
							// shows every new row.
							setGridViewHeightBasedOnChildren(mGrdGoodAllView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * ad data
	 */
	
	private final List<ShoppingMallModel> ShoppingList = new ArrayList<ShoppingMallModel>();
	
	private void initAdData() {

		// Clearing here drops the pager count to 0 until the reply arrives.
		ShoppingList.clear();
		JSONObject param = new JSONObject();
		try {
			if (mApp.getMyLongitudeX() == 0) {
				
				param.put("x", "108.969629");
				param.put("y", "34.24134");
				
			} else {
				
				param.put("x", mApp.getMyLongitudeX());
				param.put("y", mApp.getMyLatitudeY());
			}
		} catch (JSONException e) {
		}
		
		mNetUtil.invokeIntf("taotao/F30058", param.toString(),
				new NetUtil.CallBack<String>() {
					@Override
					public void onAfter(String t) {			
						try {
							JSONArray adArray = new JSONObject(t)
									.getJSONArray("result");
							Gson gson = new Gson();
							// 最多取圆点个数的广告
							for (int i = 0; i < adArray.length() && i < dots.size(); i++) {
								JSONObject adJson = (JSONObject) adArray
										.get(i);
								ShoppingMallModel shoppingModel = gson.fromJson(
										adJson.toString(),
										ShoppingMallModel.class);
								ShoppingList.add(shoppingModel);
							}
							// One image is built per ad before the adapter is notified, so
							// instantiateItem finds an image for every position.
							addDynamicView();
							myAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 动态添加View
	 */
	private void addDynamicView() {
		try {
			// With no ads, one empty model gives the carousel a single page, and its empty cover
			// makes the click handler ignore it.
			if (ShoppingList.size() <= 0) {
				ShoppingList.add(new ShoppingMallModel());
			}
			for (int i = 0; i < ShoppingList.size(); i++) {
				// 动态添加图片
				ImageView imageView = new ImageView(context);
				
				ImageUtil.getInstance(getActivity()).displayImage(ShoppingList.get(i).getCover(), imageView);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);

				// dots holds the seven dots from the layout (indices 0 to 6); initAdData keeps
				// at most that many entries.
				dots.get(i).setVisibility(View.VISIBLE);
				// 添加数据
				dotList.add(dots.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始轮播图切换
	 */
	private void startAd() {
		// A new executor is made on each call, with the first tick after 1 second and the next
		// ones every 2 seconds; callers shut down the previous one first.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每两秒切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
				TimeUnit.SECONDS);
	}

	/**
	 * Page i shows imageViews entry i for ShoppingList entry i, so both lists must have the same
	 * length.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return ShoppingList.size();
		}
		// 判断View与对象是否对应

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 负责生成View显示在viewpager上
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView is handed out each time, and destroyItem removes it from the
			// pager so it can be added again when the user swipes back.
			ImageView iv = imageViews.get(position);

			container.addView(iv);
			final ShoppingMallModel adDomain = ShoppingList.get(position);
			// A click opens LookActivity with the ad's detail URL only when the ad has a cover.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转
					if (!TextUtils.isEmpty(adDomain.getCover())) {
						String Url = adDomain.getDetailUrl();

						Intent intent = new Intent();// 点击广告图片跳到详情界面
						intent.putExtra("url", Url);
						intent.setClass(context, LookActivity.class);
						startActivity(intent);
					}
				}
			});
			return iv;
		}

		// 负责移除不再显示的View
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Writing under the lock that ScrollTask uses keeps a swipe and a timer tick from
			// mixing, and the next tick goes on from the swiped page.
			synchronized (adViewPager) {
				currentItem = position;
			}
			// oldPosition holds the focused dot, so a swipe from page 2 to 3 resets dot 2 and then
			// highlights dot 3.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (adViewPager) {
				// 图片尚未加载时跳过，避免异常终止定时任务
				if (imageViews.isEmpty()) {
					return;
				}
				// Wraps around to the start, so with 3 images the index goes from 2 to 0.
				currentItem = (currentItem + 1) % imageViews.size();
				// Only a message is sent from this thread, because the pager itself is moved in
				// handleMessage.
				handler.obtainMessage().sendToTarget();
			}
		}

	}
}
