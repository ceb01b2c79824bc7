/*
 * Shows an order split by store: each row has the store icon and name, a nested list of that
 * store's goods from OrderShoppingAdapter, and a subtotal. getView computes the subtotal and
 * writes it back to the OrderDto. The nested adapter calls back through calculate, which triggers
 * notifyDataSetChanged so that every row is rebuilt and its subtotal recomputed.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.util.DecimalMath;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.ItemListview;

import java.math.BigDecimal;
import java.util.List;

public class OrderFromAdapter extends BaseAdapter implements OrderShoppingAdapter.OnCalculateListener {
	private final Context context;
	private final List<OrderDto> OrderFromList;
	/**
	 * Holds the nested adapter of the last row built; each getView call replaces it.
	 */
	private OrderShoppingAdapter ordershoppingAdapter;
	private int mDeleteID;
	private final OnOverallListener listener;

	public interface OnOverallListener {
		void onOverall();
	}

	public OrderFromAdapter(Context context,
			OnOverallListener listener,
			List<OrderDto> orderFromList) {
		super();
		this.listener = listener;
		this.context = context;
		OrderFromList = orderFromList;
	}

	@Override
	public int getCount() {
		return OrderFromList.size();
	}

	@Override
	public Object getItem(int position) {
		return OrderFromList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(context).inflate(R.layout.item_order_form, null);
		ViewHolder viewholder = new ViewHolder();
		viewholder.mImgSrc = (ImageView) convertView.findViewById(R.id.img_src);
		viewholder.mTxtName = (TextView) convertView.findViewById(R.id.txt_name);
		viewholder.mLstListview = (ItemListview) convertView.findViewById(R.id.lst_listview);
		viewholder.mtxtXiaoji = (TextView) convertView.findViewById(R.id.txt_xiaoji);

		final OrderDto order = OrderFromList.get(position);

		ImageUtil.getInstance(context).displayImage(order.getStoreIcon(), viewholder.mImgSrc);

		viewholder.mTxtName.setText(OrderFromList.get(position).getStoreName());
		final List<GoodCartDto> allshoppingList = OrderFromList.get(position).getGoodsLists();

		// The subtotal is the sum of count × price for each item, multiplied by DecimalMath on
		// their string forms and added as decimals. For example, 2 × 9.9 plus 1 × 5 gives 24.8,
		// shown as "24.8元". An empty goods list gives "0.0元".
		BigDecimal sum = BigDecimal.ZERO;
		
		for (GoodCartDto goods : allshoppingList) {
			sum = sum.add(new BigDecimal(DecimalMath.mul(String.valueOf(goods.getCount()),String.valueOf(goods.getPrice()))));
		}
		double xiaoji = sum.doubleValue();
		order.setXiaoji(xiaoji);
		
		if(allshoppingList.size() == 0){
			viewholder.mLstListview.setVisibility(View.GONE);
			notifyDataSetChanged();
		}

		// The nested adapter gets this row's position, this adapter as its calculate listener, and
		// the order it edits.
		this.ordershoppingAdapter = new OrderShoppingAdapter(context, position,this,order);

		Log.e("allshoppingList", allshoppingList.toString());
		
		viewholder.mLstListview.setAdapter(ordershoppingAdapter);

		// Runs after setAdapter because the sizing reads the adapter back from the list view;
		// called before it, getAdapter would give null and nothing would be sized.
		setListViewHeightBasedOnChildren(viewholder.mLstListview);
		
		if(OrderFromList.get(position).getValue()==null&&OrderFromList.get(position).getMoney()==null){
			notifyDataSetChanged();
		}

		// The displayed value is the double taken from the BigDecimal sum, so a whole total such
		// as 30 shows as "30.0元".
		viewholder.mtxtXiaoji.setText(xiaoji + "元");

		return convertView;
	}

	class ViewHolder {
		private ImageView mImgSrc;
		private TextView mTxtName;
		private ItemListview mLstListview;
		private TextView mtxtXiaoji;
	}

	/**
	 * Refreshes the whole list whatever parentId is, so every store's subtotal is recomputed from
	 * the current counts.
	 */
	@Override
	public void calculate(int parentId) {
		notifyDataSetChanged();
	}
	
	/**
	 * Sets the list view's height to the sum of its rows' measured heights plus the dividers
	 * between them. Each row is built with getView and measured with measure(0, 0), which is the
	 * unspecified mode. For three rows of 100 px and a 2 px divider the height is 300 + 2 × 2 =
	 * 304 px. The cast means it works only for lists whose adapter is an OrderShoppingAdapter.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		OrderShoppingAdapter listAdapter =  (OrderShoppingAdapter) listView.getAdapter();

		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
