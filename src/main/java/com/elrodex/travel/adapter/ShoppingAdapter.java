/*
 * Renders a plain list of GoodsDto items, each row showing cover image, title, subtitle, purchase
 * count and price with suffix text appended. The adapter only reads the shared footList, which
 * DataSetChanged refills in place.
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

public class ShoppingAdapter extends BaseAdapter {
	private final Context context;
	private final List<GoodsDto> footList;

	public ShoppingAdapter(Context context, List<GoodsDto> footList) {
		super();
		this.context = context;
		this.footList = footList;

	}

	@Override
	public int getCount() {
		return footList.size();
	}

	@Override
	public Object getItem(int position) {
		return footList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not used.
		View view = LayoutInflater.from(context)
				.inflate(R.layout.itme_shopping, null);
		ViewHolder viewholder = new ViewHolder();
		viewholder.mIagesrc = (ImageView) view.findViewById(R.id.iage_photo);
		viewholder.mTxttitle = (TextView) view.findViewById(R.id.txt_title);
		viewholder.mTxtContent = (TextView) view.findViewById(R.id.txt_content);
		viewholder.mTxtPrice = (TextView) view.findViewById(R.id.txt_price);
		viewholder.mTxtDegree = (TextView) view.findViewById(R.id.txt_degree);

		// 为相应控件设置值
		GoodsDto goods = footList.get(position);
		ImageUtil.getInstance(context).displayImage(goods.getCoverUrl(),
				viewholder.mIagesrc);
		
		viewholder.mTxttitle.setText(goods.getTitle());
		viewholder.mTxtContent.setText(goods.getSubTitle());
		viewholder.mTxtDegree.setText(goods.getBuyNum() + "次购买");
		viewholder.mTxtPrice.setText(goods.getPrice() + "元");

		return view;
	}
	//用于更新适配器数据
	public void DataSetChanged(List<GoodsDto> footList) {
		// Clears and refills the same list object the constructor received, so the caller's list
		// changes too, and passing that very list empties it before addAll runs. No
		// notifyDataSetChanged is called here, so callers must call it to redraw.
		this.footList.clear();
		this.footList.addAll(footList);
	}
	class ViewHolder {
		private ImageView mIagesrc;
		private TextView mTxttitle;
		private TextView mTxtContent;
		private TextView mTxtDegree;
		private TextView mTxtPrice;

	}

}
