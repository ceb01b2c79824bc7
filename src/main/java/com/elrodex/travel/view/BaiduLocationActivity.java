/*
 * Plans a route from the app's stored location to a destination passed as the string extras "x"
 * (longitude) and "y" (latitude), and draws it on the map. init builds both plan nodes and the
 * search client, and onStart sends the first driving search. Choosing a radio button clears the
 * map and searches again in that mode. searchType holds the mode last requested, so each result
 * callback drops replies for any other mode, draws the first route line and lists its step
 * instructions in the sliding drawer. The map view's pause, resume and destroy calls follow the
 * activity's own.
 */
package com.elrodex.travel.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel2.maputil.DrivingRouteOverlay;
import com.elrodex.travel2.maputil.TransitRouteOverlay;
import com.elrodex.travel2.maputil.WalkingRouteOverlay;
import com.elrodex.travel2.utils.BaseActivity;
import com.elrodex.travel2.utils.Tools;

import java.util.List;

public class BaiduLocationActivity extends BaseActivity implements OnGetRoutePlanResultListener,RadioGroup.OnCheckedChangeListener {
	public static final int Mars = 0;
	private MapView mMapView = null;  // 地图View
	private BaiduMap mBaidumap = null;
	// 路线规划
	private RoutePlanSearch mSearch = null;    // 搜索模块，也可去掉地图模块独立使用
	private PlanNode stNode;
	private PlanNode enNode;
	private SlidingDrawer sld;
	private TextView msg;
	private ImageButton imb;
	private String x;
	private String y;
	boolean useDefaultIcon = true;
	private PadApplication mApp;

	private RadioGroup rg;
	/**
	 * Values: -1 before any search, 1 driving, 2 transit, 3 walking.
	 */
	private int searchType = -1; // 搜索的类型，在规划线路的时候，需要区分
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_baidu_location);
		setMyTitleText("地图");
		mApp = (PadApplication) getApplication();
		// Both are parsed in init; a missing or non-numeric extra makes Double.valueOf throw
		// there.
		x = getIntent().getStringExtra("x");
		y = getIntent().getStringExtra("y");
		init();
	}

	public void init() {
		rg = (RadioGroup) findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(this);
		msg = (TextView) findViewById(R.id.txt_msg);
		// handle是抽屉式面板的开关，通过它来控制面板的打开与关闭
		imb = (ImageButton) findViewById(R.id.handle);
		sld = (SlidingDrawer) findViewById(R.id.sld);
		// Stays hidden until a result handler has drawn a route, and is hidden again on every mode
		// switch.
		sld.setVisibility(View.GONE);
		// 设置抽屉式面板关闭事件监听器
		sld.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				imb.setImageResource(R.drawable.ic_find_previous_holo_light);
			}
		});

		// 设置抽屉式面板打开事件监听器
		sld.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				imb.setImageResource(R.drawable.ic_find_next_holo_light);
			}
		});
		// 获取地图控件
		mMapView = (MapView) findViewById(R.id.map);
		mBaidumap = mMapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		// The nodes are built once and reused by every mode; only the walking ambiguity branch
		// replaces stNode, and later searches in any mode then start from that new point.
		stNode = PlanNode.withLocation(new LatLng(Tools.fmt_loc(mApp.getMyLatitudeY()), Tools.fmt_loc(mApp.getMyLongitudeX())));
		enNode = PlanNode.withLocation(new LatLng(Tools.fmt_loc(Double.valueOf(y)), Tools.fmt_loc(Double.valueOf(x))));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 发起驾车路线规划 (首次显示时; 回到页面时保留所选方式的路线)
		if (searchType == -1) {
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
			// Setting the mode as the request is sent lets onGetDrivingRouteResult accept the
			// reply.
			searchType = 1;
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int rbId = rg.getCheckedRadioButtonId();
		// Selecting the mode already shown does nothing. Otherwise the drawer and the old overlays
		// are cleared and searchType changes, so late replies for the previous mode are dropped.
		switch (rbId) {
			case R.id.drive:
				if(searchType!=1){
					sld.setVisibility(View.GONE);
					mBaidumap.clear();
					mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
					searchType =1;
				}
				break;

			case R.id.transit:
				if (searchType != 2) {
					sld.setVisibility(View.GONE);
					mBaidumap.clear();
					// Transit planning also needs a city name, taken from the application's stored
					// city.
					mSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(mApp.getMyCityName()).to(enNode));
					searchType = 2;
				}
				break;
			case R.id.walk:
				if (searchType != 3) {
					sld.setVisibility(View.GONE);
					mBaidumap.clear();
					mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
					searchType = 3;
				}
				break;
		}
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The search client is released before the map view.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
	/**
	 * Only driving, transit and walking searches are sent here, so the biking, indoor and
	 * mass-transit callbacks have nothing to handle.
	 */
	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// 已切换到其他方式: 丢弃旧结果
		if (searchType != 1) {
			return;
		}
		// Of the current mode's results only a null one returns early. Any other error falls
		// through to the branches below after the toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null) {
				return;
			}
		}

		// An ambiguous address, or any other error after the toast, draws nothing in this handler.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义，不处理

		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			//驾乘路线
			if (result.getRouteLines().size() >= 1) {
				DrivingRouteLine route = result.getRouteLines().get(0);
				DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
				// The overlay becomes the map's marker-click listener, replacing the one from the
				// previous route.
				mBaidumap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				sld.setVisibility(View.VISIBLE);
				List<DrivingRouteLine.DrivingStep> steps = route.getAllStep();
				// Writes one instruction per line; three steps give three newline-ended lines in
				// the drawer.
				StringBuffer sb = new StringBuffer();
				for (DrivingRouteLine.DrivingStep step : steps) {
					sb.append(step.getInstructions());
					sb.append("\n");
				}
				msg.setText(sb.toString());

			} else {
				Log.d("route result", "结果数<0");
				return;
			}
		}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {

	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Follows the same stale-mode, error and first-route steps as the driving handler.
		if (searchType != 2) {
			return;
		}

		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null) {
				return;
			}
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义，不处理
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			//公交分析
			if (result.getRouteLines().size() >= 1) {
				TransitRouteLine route = result.getRouteLines().get(0);
				TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
				mBaidumap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				sld.setVisibility(View.VISIBLE);
				List<TransitRouteLine.TransitStep> steps = route.getAllStep();
				StringBuffer sb = new StringBuffer();
				for (TransitRouteLine.TransitStep step : steps) {
					sb.append(step.getInstructions());
					sb.append("\n");
				}
				msg.setText(sb.toString());
			} else {
				Log.d("route result", "结果数<0");
				return;
			}
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (searchType != 3) {
			return;
		}

		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null) {
				return;
			}
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
			// 给起点重新申请搜索
			// 只有终点有岐义时没有起点建议，不处理
			List<PoiInfo> starts = result.getSuggestAddrInfo().getSuggestStartNode();
			if (starts != null && !starts.isEmpty()) {
				PoiInfo poi = starts.get(0);
				stNode = PlanNode.withLocation(poi.location);
				mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
			}

		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			//步行线路缩放
			if (result.getRouteLines().size() >= 1) {
				WalkingRouteLine route = result.getRouteLines().get(0);
				WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
				mBaidumap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				sld.setVisibility(View.VISIBLE);
				List<WalkingRouteLine.WalkingStep> steps = route.getAllStep();
				StringBuffer sb = new StringBuffer();
				for (WalkingRouteLine.WalkingStep step : steps) {
					sb.append(step.getInstructions());
					sb.append("\n");
				}
				msg.setText(sb.toString());
			}

		} else {
			// Any error other than an ambiguous address or none only logs here; an empty route
			// list with no error draws nothing and does not log.
			Log.d("route result", "结果数<0");
		}


	}

}
