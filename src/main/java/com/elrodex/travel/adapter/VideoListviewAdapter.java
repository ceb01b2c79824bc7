/*
 * Builds one row per SpecialDto, showing its title and cover image over a semi-transparent
 * background. Every getView call inflates a new row and ignores convertView; the holder is filled
 * but never stored as a tag.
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
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.RoundAngleImageView;
import com.elrodex.travel.util.XCRoundRectImageView;

import java.util.List;

public class VideoListviewAdapter extends BaseAdapter {
	private List<SpecialDto> videoList;
	private Context context;
	public VideoListviewAdapter(List<SpecialDto> videoList, Context context) {
		super();
		this.videoList = videoList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.videohorizontal_list_item, null);
		ViewHolder viewholder = new ViewHolder();
		// mIageVideo and mFatBeijing are cast to custom image view classes, so those layout ids
		// must point at views of those classes or the cast throws ClassCastException.
		viewholder.mIageVideo = (XCRoundRectImageView) view.findViewById(R.id.img_list_item);
		viewholder.ImageStop = (ImageView) view.findViewById(R.id.img_stop);
		viewholder.mTxtdescribe = (TextView) view.findViewById(R.id.text_list_item);
		viewholder.mFatBeijing = (RoundAngleImageView) view.findViewById(R.id.fat_beijing);
		viewholder.mTxtTime = (TextView) view.findViewById(R.id.txt_time);
		//半透明背景
		viewholder.mFatBeijing.getBackground().setAlpha(100);
		
		//为相应控件设置值
		SpecialDto video = videoList.get(position);
		
		// Drawable alpha runs from 0 to 255, so the 100 set on the background above leaves it
		// about 39% opaque; only the title and cover come from the item.
		viewholder.mTxtdescribe.setText(video.getTitle());
		//加载图片
		ImageUtil.getInstance(context).displayImage(video.getCover(), viewholder.mIageVideo);
		
		return view;
	}
private static class ViewHolder{
	private XCRoundRectImageView mIageVideo;
	private TextView mTxtTime;
	private TextView mTxtdescribe;
	private ImageView ImageStop;
	private RoundAngleImageView mFatBeijing;
}
}
