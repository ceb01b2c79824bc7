/*
 * Hosts the main screen: a radio group and a NoScrollViewPager over four fragments kept in step, a
 * title bar whose text follows the page, and a SlideMenu whose entries open a notice screen.
 * Checking a radio button moves the pager, and the adapter's page-selected callback checks the
 * matching button and retitles the bar, so either side can drive the other. Every click on the
 * menu, search and city views lands in onClick; the city entry fetches areas through NetUtil first
 * and opens the picker only once they arrive. Back must be pressed twice within two seconds to
 * leave.
 */
package com.elrodex.travel2.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.lanrinor.citypicker.CityPickerActivity;

import com.elrodex.travel.R;
import com.elrodex.travel.fragment.FragmentLook;
import com.elrodex.travel.fragment.FragmentPersonal;
import com.elrodex.travel.fragment.FragmentSelect;
import com.elrodex.travel.util.Player;
import com.elrodex.travel.util.SlideMenu;
import com.elrodex.travel.view.SearchActivity;
import com.elrodex.travel.view.TongzhitonggaoActivity;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.utils.FragmentViewPagerAdapter;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends FragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LinearLayout mLatTitlebar;
	private TextView mTxtTitle;
	private RadioGroup group;

	// viewpager fragment管理
	private final List<Fragment> fragments = new ArrayList<Fragment>(4);

	private SlideMenu slideMenu;
	private ImageView menuImg;// 侧滑菜单按键
	private ImageButton mBtnSearch;//搜索按键

	private TextView mTxtZhuti;
	private TextView mTxtchoujiang;
	private TextView mTxtgonggao;
	private TextView mTxttongzhi;
	private TextView mTxtshangpin;
	private TextView mTxtzhongyao;
	private TextView mTxtCity;

	private NoScrollViewPager viewPager;
	/**
	 * Time in ms of the last back press that did not exit; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastTime;
	private NetUtil mNetUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		// Created before the views are wired so the city click handler has it.
		mNetUtil = new NetUtil(this);
		initView();
	}

	/**
	 * CheckedChangeListener：单选框状态改变监听器
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the checked id from the group rather than the checkedId argument; each bottom
		// button maps to a fixed pager index from 0 to 3.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rb_main_look:
			viewPager.setCurrentItem(0);
			setCurrentTitleBarByPage(0);
			break;
		case R.id.rb_main_select:
			viewPager.setCurrentItem(1);
			setCurrentTitleBarByPage(1);
			break;
		case R.id.rb_main_stroll:
			viewPager.setCurrentItem(2);
			setCurrentTitleBarByPage(2);
			break;

		case R.id.rb_main_personal:
			viewPager.setCurrentItem(3);
			setCurrentTitleBarByPage(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.ibtn_menu_titlebar:
			// One image button toggles the menu: it opens while the main screen shows and closes
			// otherwise.
			if (slideMenu.isMainScreenShowing())
				slideMenu.openMenu();
			else
				slideMenu.closeMenu();
			break;
		case R.id.ibtn_menu_sousuo:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), SearchActivity.class);
			// Request code 0 is also used for the menu screens started by slideMenuClick.
			startActivityForResult(intent, 0);
			break;
		case R.id.txt_zhutihuodong:
			slideMenuClick("主题活动", "zhuti", "1");
			break;
		case R.id.txt_choujiangyouhui:
			slideMenuClick("抽奖优惠", "choujiang", "2");
			break;
		case R.id.txt_gonggaofabu:
			slideMenuClick("公告发布", "gonggao", "3");
			break;
		case R.id.txt_tongzhitonggao:
			slideMenuClick("通知公告", "tongzhi", "4");
			break;
		case R.id.txt_shangpinteme:
			slideMenuClick("商品特卖", "shangpin", "5");
			break;
		case R.id.txt_zhongyaoxinxi:
			slideMenuClick("重要信息", "zhongyao", "6");
			break;
		case R.id.txt_city:
			// The fetch is asynchronous; the picker opens only in the callback, carrying the
			// fetched list as the parcelable extra areas.
			mNetUtil.invokeArea(new NetUtil.CallBack<ArrayList<Area>>() {
				@Override
				public void onAfter(ArrayList<Area> areas) {
					Intent intent = new Intent(Main2Activity.this,
							CityPickerActivity.class);
					intent.putParcelableArrayListExtra("areas", areas);
					startActivity(intent);
				}
			});

			break;

		}
	}

	@Override
	protected void onDestroy() {
		// Releases the shared Player instance before the activity is torn down.
		Player.getInstance(this).release();
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		viewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
		group = (RadioGroup) findViewById(R.id.rg_main);
		group.setOnCheckedChangeListener(this);
		fragments.add(new FragmentLook());
		fragments.add(new StrollFragment());
		fragments.add(new FragmentSelect());
		fragments.add(new FragmentPersonal());
		// The adapter receives the pager and the list, so all four pages must already be added.
		FragmentViewPagerAdapter fragmentAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), viewPager, fragments);// viewpager注入fragment
		fragmentAdapter
				.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
					@Override
					public void onExtraPageSelected(int i) {
						((RadioButton) group.getChildAt(i)).setChecked(true);
						// Visibility is reset first because page 3 hides the bar and every other
						// page must bring it back. This listener reads mLatTitlebar and mTxtTitle,
						// which are looked up below, so no page may be selected before that.
						mLatTitlebar.setVisibility(View.VISIBLE);
						switch (i) {
						case 0:
							mTxtTitle.setText("看看");
							break;
						case 1:
							mTxtTitle.setText("逛逛");
							break;
						case 2:
							mTxtTitle.setText("淘淘");
							break;
						case 3:
							mTxtTitle.setText("我的");
							mLatTitlebar.setVisibility(View.GONE);
							break;
						default:
							break;
						}

					}

					@Override
					public void onExtraPageScrolled(int i, float v, int i2) {

					}

					@Override
					public void onExtraPageScrollStateChanged(int i) {

					}
				});

		mLatTitlebar = (LinearLayout) findViewById(R.id.lat_titlebar);
		mBtnSearch = (ImageButton) findViewById(R.id.ibtn_menu_sousuo);
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		menuImg = (ImageView) findViewById(R.id.ibtn_menu_titlebar);
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mTxtZhuti = (TextView) findViewById(R.id.txt_zhutihuodong);
		mTxtchoujiang = (TextView) findViewById(R.id.txt_choujiangyouhui);
		mTxtgonggao = (TextView) findViewById(R.id.txt_gonggaofabu);
		mTxttongzhi = (TextView) findViewById(R.id.txt_tongzhitonggao);
		mTxtshangpin = (TextView) findViewById(R.id.txt_shangpinteme);
		mTxtzhongyao = (TextView) findViewById(R.id.txt_zhongyaoxinxi);
		mTxtCity = (TextView) findViewById(R.id.txt_city);
		mBtnSearch.setOnClickListener(this);
		menuImg.setOnClickListener(this);
		mTxtZhuti.setOnClickListener(this);
		mTxtchoujiang.setOnClickListener(this);
		mTxtgonggao.setOnClickListener(this);
		mTxttongzhi.setOnClickListener(this);
		mTxtshangpin.setOnClickListener(this);
		mTxtzhongyao.setOnClickListener(this);
		mTxtCity.setOnClickListener(this);

	};

	/**
	 * 侧滑菜单按键监听
	 * 
	 * @param msg
	 * @param extraName
	 * @param extraId
	 */
	private void slideMenuClick(String msg, String extraName, String extraId) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		// The extra key names the menu entry and its value is the entry's id string; for example
		// txt_choujiangyouhui sends key choujiang with value 2, and all six entries open the same
		// screen.
		intent.putExtra(extraName, extraId);
		intent.setClass(getApplicationContext(), TongzhitonggaoActivity.class);
		startActivityForResult(intent, 0);
		// The menu is closed after the launch so it is shut when the user comes back.
		slideMenu.closeMenu();
	}

	private void setCurrentTitleBarByPage(int page) {
		switch (page) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// Example: a press at 10000 ms stores lastTime; a press at 11500 ms is 1500 ms later and
		// exits, while one at 12500 ms is 2500 ms later, so it shows the toast again and restarts
		// the window.
		if (curTime - lastTime < 2000)
			super.onBackPressed();
		else {
			// Only the first press of a pair closes the menu; the second press exits without
			// touching it.
			if (slideMenu.isShown()) {
				slideMenu.closeMenu();
			}
			Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastTime = curTime;
		}

	}

}
