/*
 * Shows four OrderFragment pages in a NoScrollViewPager and keeps them in step with a RadioGroup.
 * Checking a button moves the pager to that button's position in the group, and a selected page
 * checks the button at the same index. So the buttons' order in the layout must match fragment
 * indexes 0 to 3.
 */
package com.elrodex.travel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrodex.travel.R;
import com.elrodex.travel2.utils.BaseActivity;
import com.elrodex.travel2.utils.FragmentViewPagerAdapter;
import com.elrodex.travel2.view.NoScrollViewPager;
import com.elrodex.travel2.view.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: 全部、待付款、待使用、退款四个 OrderFragment，由顶部单选按钮切换
 */
public class Order_My_activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup group;
	private NoScrollViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_order_my);
		setMyTitleText("我的订单");
		viewPager = (NoScrollViewPager) findViewById(R.id.vp);
		group = (RadioGroup) findViewById(R.id.rg);
		group.setOnCheckedChangeListener(this);
		// Index i becomes both the fragment's type and its page position.
		List<Fragment> fragments = new ArrayList<Fragment>(4);
		for (int i = 0; i < 4; i++) {
			fragments.add(OrderFragment.create(i));// 0 全部, 1 待付款, 2 待使用, 3 退款
		}
		FragmentViewPagerAdapter fragmentAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), viewPager, fragments);
		fragmentAdapter
				.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
					// Checking the button calls onCheckedChanged, which sets the same page again.
					@Override
					public void onExtraPageSelected(int i) {
						((RadioButton) group.getChildAt(i)).setChecked(true);
					}

					@Override
					public void onExtraPageScrolled(int i, float v, int i2) {
					}

					@Override
					public void onExtraPageScrollStateChanged(int i) {
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The page is the checked button's position among the group's children, not its id; the
		// third child gives page 2. Any non-button child in the group would shift this mapping.
		viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
	}
}
