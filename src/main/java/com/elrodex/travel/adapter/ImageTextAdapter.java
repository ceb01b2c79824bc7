/*
 * Builds the cells of a horizontal list of special topics, each a rounded cover image loaded
 * through ImageUtil and the topic title. The x and y strings given to the constructor are stored
 * on the adapter.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.XCRoundRectImageView;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {
	/**
	 * Kept by reference; getCount and getView read it at each call.
	 */
	private List<SpecialDto> imagetxtlist;
	private Context context;
	private String city = "4525062";
	private String userid = "32806";
	private String x;
	private String y;

	public ImageTextAdapter(List<SpecialDto> imagetxtlist, Context context,String x,String y) {
		super();
		this.imagetxtlist = imagetxtlist;
		this.context = context;
		this.x=x;
		this.y=y;
	}

	@Override
	public int getCount() {
		return imagetxtlist.size();
	}

	@Override
	public Object getItem(int position) {
		return imagetxtlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new cell on each call; the holder is set as the tag, but convertView is never
		// read back, so the tag is not reused here.
		convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, null);

		convertView.getLayoutParams();

		ViewHolder viewholder = new ViewHolder();
		viewholder.mIageVideo = (XCRoundRectImageView) convertView.findViewById(R.id.img_list_item);
		viewholder.mTxtdescribe = (TextView) convertView.findViewById(R.id.text_list_item);

		convertView.setTag(viewholder);
		final SpecialDto imagetxtmodel = imagetxtlist.get(position);

		ImageUtil.getInstance(context).displayImage(imagetxtmodel.getCover(), viewholder.mIageVideo);

		// Clicking the cover only writes a log line and starts no other action.
		viewholder.mIageVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("点击", "----------------");
			}
		});
		viewholder.mTxtdescribe.setText(imagetxtmodel.getTitle());

		return convertView;
	}

	private static class ViewHolder {
		private XCRoundRectImageView mIageVideo;
		private TextView mTxtdescribe;
	}

}
