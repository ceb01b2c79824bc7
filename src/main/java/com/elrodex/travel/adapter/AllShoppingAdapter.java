/*
 * Shows a list of goods as rows, each with a cover image loaded through ImageUtil and the goods'
 * title, subtitle and price. The list given to the constructor is kept by reference, so its size
 * and items are read at each call rather than copied.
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
import com.elrodex.travel.model.GoodsDto;
import com.elrodex.travel.util.ImageUtil;

import java.util.List;

public class AllShoppingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list; getCount, getItem and getView all index into it, so it must not be null.
	 */
	private List<GoodsDto> allshopping;

	public AllShoppingAdapter(Context context, List<GoodsDto> allshopping) {
		super();
		this.context = context;
		this.allshopping = allshopping;
	}
	@Override
	public int getCount() {
		return allshopping.size();
	}

	@Override
	public Object getItem(int position) {
		return allshopping.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh row from the layout on each call, ignoring convertView, and fills it from
	 * the goods at this position; the holder only groups the looked-up views and is not set as a
	 * tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(context).inflate(R.layout.itme_boutique_shopping, null);
		ViewHolder viewholder = new ViewHolder();
		viewholder.mIagesrc = (ImageView) convertView.findViewById(R.id.iage_photo);
		viewholder.mTxttitle = (TextView) convertView.findViewById(R.id.txt_title);
		viewholder.mTxtContent = (TextView) convertView.findViewById(R.id.txt_content);
		viewholder.mTxtPrice = (TextView) convertView.findViewById(R.id.txt_price);
		viewholder.mTxtDegree = (TextView) convertView.findViewById(R.id.txt_degree);
		final GoodsDto goods =allshopping.get(position);
		ImageUtil.getInstance(context).displayImage(goods.getCoverUrl(), viewholder.mIagesrc);
		viewholder.mTxttitle.setText(goods.getTitle());
		viewholder.mTxtContent.setText(goods.getSubTitle());
		viewholder.mTxtPrice.setText(goods.getPrice());
		return convertView;
	}

	class ViewHolder {
		private ImageView mIagesrc;
		private TextView mTxttitle;
		private TextView mTxtContent;
		private TextView mTxtPrice;
		private TextView mTxtDegree;

	}

}
