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
import com.elrodex.travel.model.codeListDto;
import com.elrodex.travel.util.ImageUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Orders to be used: one row per order with the store's icon and name, each of its goods with
 * the count, and the order's codes still to be used (status "1").
 */
public class UnusedOrderAdapter extends BaseAdapter {

	private List<OrderDto> odLists;
	private Context context;

	public UnusedOrderAdapter(Context context, List<OrderDto> odLists) {
		super();
		this.context = context;
		this.odLists = odLists;
	}

	@Override
	public int getCount() {
		return odLists.size();
	}

	@Override
	public Object getItem(int position) {
		return odLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.item_b_adapter, parent, false);
		OrderDto order = odLists.get(position);
		ImageUtil.getInstance(context).displayImage(order.getStoreIcon(),
				(ImageView) view.findViewById(R.id.img_src));
		((TextView) view.findViewById(R.id.txt_name)).setText(order.getStoreName());
		// 每件商品一行：名称、件数；其后是待使用的券码
		// The codes are the order's: each of its goods carries the same list, so each code is
		// shown once.
		StringBuilder goods = new StringBuilder();
		Set<String> shown = new HashSet<String>();
		StringBuilder codes = new StringBuilder();
		for (OrderGoodDto good : order.getOrderList()) {
			if (goods.length() > 0)
				goods.append('\n');
			goods.append(good.getGoodsName()).append("  ").append(good.getNum()).append("件");
			if (good.getCodeList() == null)
				continue;
			for (codeListDto code : good.getCodeList()) {
				if ("1".equals(code.getStatus()) && shown.add(code.getCode()))
					codes.append("\n券码：").append(code.getCode());
			}
		}
		goods.append(codes);
		((TextView) view.findViewById(R.id.txt_b_goods)).setText(goods);
		return view;
	}
}
