/*
 * A list adapter over three parallel arrays; getCount follows names alone, so icons and descs must
 * be at least as long as names, or getView fails with ArrayIndexOutOfBoundsException for the extra
 * positions.
 */
package com.elrodex.travel2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.travel.R;

/**
 * One row per pay method: icon, name and description, taken at the same index from the three
 * arrays.
 */
public class PayMethodListItem extends BaseAdapter {
	private final Context context;
	private final Integer[] icons;
	private final String[] names;
	private final String[] descs;

	public PayMethodListItem(Context context, Integer[] icons, String[] names, String[] descs) {
		this.context = context;
		this.icons = icons;
		this.names = names;
		this.descs = descs;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public String getItem(int position) {
		// The item handed out for a row is its name, not its icon or description.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row skips inflation; all three views are set on every call, so nothing from
		// the row's previous position stays visible.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.item_pay_method, parent, false);
		((ImageView) view.findViewById(R.id.img_pay_icon)).setImageResource(icons[position]);
		((TextView) view.findViewById(R.id.txt_pay_name)).setText(names[position]);
		((TextView) view.findViewById(R.id.txt_pay_desc)).setText(descs[position]);
		return view;
	}
}
