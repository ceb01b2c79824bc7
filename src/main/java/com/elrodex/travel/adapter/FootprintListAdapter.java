/*
 * Shows saved footprint entries as rows with an image, title and subtitle, and puts a label naming
 * the entry's kind in the price field. The kind comes from the model's type string, mapped to one
 * of six fixed labels.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.ShoucangModel;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.XCRoundRectImageView;

import java.util.List;

public class FootprintListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference and read at each call; it must not be null.
	 */
	private List<ShoucangModel> footList;

	public FootprintListAdapter(Context context,
			List<ShoucangModel> footList) {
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

		// Each call inflates a new row; convertView is not reused and the holder is not stored as
		// a tag.
		convertView = LayoutInflater.from(context).inflate(R.layout.itme_footprint, null);
		ViewHolder viewholder = new ViewHolder();

		viewholder.mIagesrc = (XCRoundRectImageView) convertView.findViewById(R.id.iage_photo);
		viewholder.mTxttitle = (TextView) convertView.findViewById(R.id.txt_title);
		viewholder.mTxtContent = (TextView) convertView.findViewById(R.id.txt_content);
		viewholder.mTxtPrice = (TextView) convertView.findViewById(R.id.txt_price);
		viewholder.mTxtDegree = (TextView) convertView.findViewById(R.id.txt_degree);
		viewholder.mLatZujiLiebiao = (LinearLayout) convertView.findViewById(R.id.lat_zuji_liebiao);
		final ShoucangModel footprintmodel =footList.get(position);
		ImageUtil.getInstance(context).displayImage(footprintmodel.getImgUrl(), viewholder.mIagesrc);
		viewholder.mTxttitle.setText(footprintmodel.getTitle());
		viewholder.mTxtContent.setText(footprintmodel.getSubTitle());
		// Hidden for every row, whatever the type.
		viewholder.mTxtDegree.setVisibility(View.GONE);
		// The type is compared as a string, with the literal on the left so a null type raises no
		// exception. For example, type "3" shows the audio-topic label and "6" the shop label; any
		// value outside "1" to "6", or null, leaves the price field with the layout's own text.
		if("1".equals(footprintmodel.getType())){
			viewholder.mTxtPrice.setText("视频专题");
		}else if("2".equals(footprintmodel.getType())){
			viewholder.mTxtPrice.setText("图文专题");
		}else if("3".equals(footprintmodel.getType())){
			viewholder.mTxtPrice.setText("音频专题");
		}else if("4".equals(footprintmodel.getType())){
			viewholder.mTxtPrice.setText("景点");
		}else if("5".equals(footprintmodel.getType())){
			viewholder.mTxtPrice.setText("商品 ");
		}else if("6".equals(footprintmodel.getType())){
			viewholder.mTxtPrice.setText("店铺");
		}

		return convertView;
	}

	class ViewHolder {

		private XCRoundRectImageView mIagesrc;
		private TextView mTxttitle;
		private TextView mTxtContent;
		private TextView mTxtPrice;
		private TextView mTxtDegree;
		private LinearLayout mLatZujiLiebiao;

	}

}
