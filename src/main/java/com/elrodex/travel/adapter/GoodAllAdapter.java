/*
 * Shows shopping-cart goods as rows with a cover image, title, purchase count and price. The list
 * is final and shared with the caller, and DataSetChanged refills it in place.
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
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.util.ImageUtil;

import java.util.List;

public class GoodAllAdapter extends BaseAdapter {
	private final Context context;
	private final List<GoodCartDto> footList ;


	public GoodAllAdapter(Context context,
			List<GoodCartDto> footList) {
		super();
		this.context = context;
		this.footList = footList;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is then never asked for a row.
		return footList==null?0:footList.size();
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

		convertView = LayoutInflater.from(context).inflate(R.layout.itme_xlist_view, null);
		ViewHolder viewholder = new ViewHolder();
		viewholder.mIagesrc = (ImageView) convertView.findViewById(R.id.iage_photo);
		viewholder.mTxttitle = (TextView) convertView.findViewById(R.id.txt_tetie);
		viewholder.mTxtPrice = (TextView) convertView.findViewById(R.id.txt_price);
		viewholder.mTxtDegree = (TextView) convertView.findViewById(R.id.txt_degree);
		final GoodCartDto goods =footList.get(position);
		
		ImageUtil.getInstance(context).displayImage(goods.getCoverUrl(), viewholder.mIagesrc);
		viewholder.mTxttitle.setText(goods.getTitle());
		// The suffixes are appended to the raw values: a buy count of 3 shows "3次购买" and a price
		// of 12.5 shows "12.5元".
		viewholder.mTxtDegree.setText(goods.getBuyNum()+"次购买");
		viewholder.mTxtPrice.setText(goods.getPrice()+"元");

		return convertView;
	}

	class ViewHolder {
		private ImageView mIagesrc;
		private TextView mTxttitle;
		private TextView mTxtPrice;
		private TextView mTxtDegree;

	}
	
	/**
	 * Replaces the contents rather than the reference, since the field is final. It does not call
	 * notifyDataSetChanged, so the caller must. Passing the adapter's own list empties it, because
	 * clear runs before addAll.
	 */
	public void DataSetChanged(List<GoodCartDto> footList ){
		this.footList.clear();
		this.footList.addAll(footList);
	}

}
