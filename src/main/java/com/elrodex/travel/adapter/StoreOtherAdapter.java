/*
 * Lists a store's other goods as rows of cover image, title and price followed by 元. It recycles
 * rows: the first getView for a row inflates the layout and stores a ViewHolder as the view's tag,
 * and later calls reuse that holder instead of looking the views up again.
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

/**
 * 店铺 其他商品
 */
public class StoreOtherAdapter extends BaseAdapter {
	private List<GoodCartDto> produectList;
	private Context context;

	public StoreOtherAdapter(List<GoodCartDto> produectList, Context context) {
		this.produectList = produectList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return produectList.size();
	}

	@Override
	public Object getItem(int position) {
		return produectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A null convertView means there is no row to recycle; otherwise the tag set below holds
		// the cached view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_store_other, null);
			viewholder = new ViewHolder();
			viewholder.mIageShopping = (ImageView) convertView
					.findViewById(R.id.iage_photo);
			viewholder.mTxtTitle = (TextView) convertView
					.findViewById(R.id.txt_title);
			viewholder.mTxtPrice = (TextView) convertView
					.findViewById(R.id.txt_price);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// All three views are set on every call, recycled or not, so a reused row never keeps the
		// previous item's title, price or image.
		GoodCartDto goodCart = produectList.get(position);

		viewholder.mTxtTitle.setText(goodCart.getTitle());
		
		viewholder.mTxtPrice.setText(goodCart.getPrice() + "元");
		ImageUtil.getInstance(context).displayImage(goodCart.getCoverUrl(),
				viewholder.mIageShopping);
		
		return convertView;
	}

	private static class ViewHolder {
		private ImageView mIageShopping;
		private TextView mTxtTitle;
		private TextView mTxtPrice;

	}
}
