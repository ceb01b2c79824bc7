/*
 * Shows a list with exactly one entry whose image set is the cover of every ShoppingMallModel
 * passed in the "AllFordrugs" intent extra. The entry's other fields are fixed values.
 */
package com.elrodex.travel.view;

import android.os.Bundle;
import android.widget.ListView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.imageloder.ItemEntity;
import com.elrodex.travel.imageloder.ListItemAdapter;
import com.elrodex.travel.model.ShoppingMallModel;

import java.util.ArrayList;

public class ShoppingBannerActivity extends BaseActivity {
	public final static int Mars = 0;

	private ListView mLstBanner;
	private ArrayList<ShoppingMallModel> shopping = new ArrayList<ShoppingMallModel>();
	private ArrayList<ItemEntity> itemEntities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_shopping_banner);
		init();
	}

	public void init() {
		// Unchecked cast of the extra; if the extra is absent this is null and the loop in
		// initData throws.
		shopping = (ArrayList<ShoppingMallModel>) getIntent().getSerializableExtra("AllFordrugs");
		mLstBanner = (ListView) findViewById(R.id.lst_banner);
		// Must run before the adapter is created, because it is the step that assigns
		// itemEntities.
		initData();
		mLstBanner.setAdapter(new ListItemAdapter(this, itemEntities));
	}

	private void initData() {
		itemEntities = new ArrayList<ItemEntity>();
		ArrayList<String> coverUrls = new ArrayList<String>();
		// Covers are collected in list order; an empty list still gives one entry, with no covers.
		for (int i = 0; i < shopping.size(); i++) {
			coverUrls.add(shopping.get(i).getCover());
		}
		ItemEntity entity = new ItemEntity("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg", "赵六",
				"今天下雨了...", coverUrls);
		itemEntities.add(entity);
	}

}
