/*
 * Draws one row per OrderGoodDto of a single order: the goods icon through ImageUtil, the name,
 * the count with a 件 suffix, and delivery icons chosen by transway. OrderAdapter creates one of
 * these for each order row and sets it on that row's nested ListView. Views are looked up anew on
 * each call, and the ViewHolder is never stored on the row.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel.util.ImageUtil;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

	/**
	 * The goods of one order; getCount and getView index it directly, so it must not be null.
	 */
	private List<OrderGoodDto> orderList;
	private Context context;
	/**
	 * The outer order list.
	 */
	private List<OrderDto> odLists;

	/**
	 * Both lists are kept by reference, so later changes to them appear on the next redraw.
	 */
	public OrderGoodsAdapter(Context context, List<OrderGoodDto> orderList, List<OrderDto> odLists) {
		super();
		this.context = context;
		this.orderList = orderList;
		this.odLists = odLists;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fresh row each call, so icon visibility starts from the layout and not from a previous
		// item.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_a, null);
		final ViewHolder viewholder = new ViewHolder();
		viewholder.mImgShoppingSrc = (ImageView) view.findViewById(R.id.img_shopping_src);
		viewholder.mImgShoppingYou = (ImageView) view.findViewById(R.id.txt_shopping_you);
		viewholder.mImgShoppingJi = (ImageView) view.findViewById(R.id.img_ji);
		viewholder.mTxtPicName = (TextView) view.findViewById(R.id.txt_shopping_name);
		viewholder.mTxtjiage = (TextView) view.findViewById(R.id.txt_shopping_pic);
		viewholder.mTxtnum = (TextView) view.findViewById(R.id.txt_num);
		viewholder.mTxtzhufuzhuangtai = (TextView) view.findViewById(R.id.txt_zhuangtai);
		// 为相应控件设置值
		OrderGoodDto orderGood = orderList.get(position);
		ImageUtil.getInstance(context).displayImage(orderGood.getGoodsIconUrl(),
				viewholder.mImgShoppingSrc);
		viewholder.mTxtPicName.setText(orderGood.getGoodsName());
		// A num of "3" is shown as 3件.
		viewholder.mTxtnum.setText(orderGood.getNum() + "件");
		// 按配送方式显示图标
		if ("1".equals(orderGood.getTransway())) {
			// Transway 1 shows only mImgShoppingYou, 2 only mImgShoppingJi, 3 both; any other
			// value, including null, leaves both as the layout sets them.
			viewholder.mImgShoppingYou.setVisibility(View.VISIBLE);
		} else if ("2".equals(orderGood.getTransway())) {
			viewholder.mImgShoppingJi.setVisibility(View.VISIBLE);
		} else if ("3".equals(orderGood.getTransway())) {
			viewholder.mImgShoppingYou.setVisibility(View.VISIBLE);
			viewholder.mImgShoppingJi.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * Only a local of one getView call; nothing keeps it after the row is returned.
	 */
	class ViewHolder {
		private ImageView mImgShoppingSrc;
		private ImageView mImgShoppingYou;
		private ImageView mImgShoppingJi;
		private TextView mTxtPicName;
		private TextView mTxtjiage;
		private TextView mTxtnum;
		private TextView mTxtzhufuzhuangtai;
	}
}
