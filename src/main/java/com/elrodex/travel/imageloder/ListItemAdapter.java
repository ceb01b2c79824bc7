package com.elrodex.travel.imageloder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.util.ImageUtil;

import java.util.ArrayList;

/**
 * One row per entry: avatar, title, text, and the entry's images in a grid below. All images
 * come through the image loader.
 */
public class ListItemAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ItemEntity> items;

	public ListItemAdapter(Context context, ArrayList<ItemEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ItemEntity getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.item_imageloder_list, parent, false);
		ItemEntity item = items.get(position);
		ImageUtil.getInstance(context).displayImage(item.getAvatarUrl(),
				(ImageView) view.findViewById(R.id.img_entity_avatar));
		((TextView) view.findViewById(R.id.txt_entity_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.txt_entity_content)).setText(item.getContent());
		GridView images = (GridView) view.findViewById(R.id.grd_entity_images);
		images.setAdapter(new ArrayAdapter<String>(context, 0, item.getImageUrls()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
				int size = (int) (90 * context.getResources().getDisplayMetrics().density);
				image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageUtil.getInstance(context).displayImage(getItem(position), image);
				return image;
			}
		});
		return view;
	}
}
