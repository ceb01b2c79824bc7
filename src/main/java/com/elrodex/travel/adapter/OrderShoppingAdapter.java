/*
 * Shows the goods of one order on the confirm-order screen, each row with cover, unit price,
 * title, an editable quantity with plus and minus buttons, and a delete action. The rows edit the
 * OrderDto passed in directly, since its goods list is the adapter's data. Every change adjusts
 * the order's subtotal (xiaoji) and then calls OnCalculateListener.calculate with parentId so the
 * owner can recompute its totals. The order is always updated before calculate is called.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.util.ImageUtil;

import java.util.List;

/**
 * 确认订单适配器
 */
public class OrderShoppingAdapter extends BaseAdapter {
	private final Context context;
	private final List<GoodCartDto> OrdershoppingList;
	private final OnCalculateListener listener;
	/**
	 * Passed back unchanged in every calculate call so the listener can tell which order group
	 * changed.
	 */
	int parentId;
	private final OrderDto orderdto;
	/**
	 * Scratch copy of the tapped item's quantity, shared by all rows and overwritten at the start
	 * of each plus or minus click.
	 */
	int count;

	public interface OnCalculateListener {
		void calculate(int parentId);
	}

	public OrderShoppingAdapter(Context context, int parentId,
			OnCalculateListener listener, OrderDto orderDto) {
		this.listener = listener;
		this.parentId = parentId;
		this.context = context;
		this.orderdto = orderDto;
		// Not a copy: removing a row removes the goods from the order itself.
		this.OrdershoppingList = orderDto.getGoodsLists();
	}

	@Override
	public int getCount() {
		return OrdershoppingList.size();
	}

	@Override
	public Object getItem(int position) {
		return OrdershoppingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.item_order_shopping, null);
		final ViewHolder viewholder = new ViewHolder();

		viewholder.mImgShoppingSrc = (ImageView) view
				.findViewById(R.id.img_shopping_src);
		viewholder.mImgShoppingYou = (ImageView) view
				.findViewById(R.id.txt_shopping_you);
		viewholder.mTxtShoppingPic = (TextView) view
				.findViewById(R.id.txt_shopping_pic);
		viewholder.mTxtShoppingName = (TextView) view
				.findViewById(R.id.txt_shopping_name);
		viewholder.delete = (TextView) view
				.findViewById(R.id.delete);
		viewholder.imageadd = (ImageView) view
				.findViewById(R.id.img_item_limitedtime_drug_add);
		viewholder.imageminus = (ImageView) view
				.findViewById(R.id.img_item_limitedtime_drug_minus);
		viewholder.mEditnum = (EditText) view
				.findViewById(R.id.edt_item_limitedtime_drug_count);
		
		// 为相应控件设置值
		final GoodCartDto goodCart = OrdershoppingList.get(position);
		ImageUtil.getInstance(context).displayImage(goodCart.getCoverUrl(),
				viewholder.mImgShoppingSrc);

		viewholder.mTxtShoppingPic.setText(goodCart.getPrice() + "元/件");
		viewholder.mTxtShoppingName.setText(goodCart.getTitle());
		
		viewholder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes by the position this row was built for; notifyDataSetChanged rebuilds
				// every row, so later rows are rebound with their new positions. The item's
				// count × price leaves the subtotal, and the parent recalculates.
				OrdershoppingList.remove(position);
				// For example, quantity 3 at price 10 lowers the subtotal by 30.
				orderdto.setXiaoji(orderdto.getXiaoji()
						- goodCart.getCount() * Double.valueOf(goodCart.getPrice()));
				notifyDataSetChanged();
				listener.calculate(parentId);
			}
		});
		viewholder.mEditnum.setText(goodCart.getCount()+"");
		
		viewholder.imageadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count = goodCart.getCount();
				goodCart.setCount(count + 1);
				viewholder.mEditnum.setText(goodCart.getCount()+"");
				// value ends up holding the quantity of whichever item changed last, as text, not
				// a sum over the goods.
				orderdto.setValue(goodCart.getCount() + "");
				// Each step moves the subtotal by one unit price; for example, price 12.5 with
				// quantity going from 2 to 3 raises it by 12.5.
				orderdto.setXiaoji(orderdto.getXiaoji()
						+ Double.valueOf(goodCart.getPrice()));
				listener.calculate(parentId);//通知计算小计和合计
			}
		});
		viewholder.imageminus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 数量最少为1
				count = goodCart.getCount();
				// At quantity 1 the guard fails, so nothing changes and calculate is not called;
				// quantity 2 drops to 1 and the subtotal falls by one unit price.
				if( count - 1 >= 1){
					goodCart.setCount(count - 1);
					viewholder.mEditnum.setText(goodCart.getCount()+"");
					orderdto.setValue(goodCart.getCount() + "");
					orderdto.setXiaoji(orderdto.getXiaoji()
							- Double.valueOf(goodCart.getPrice()));
					listener.calculate(parentId);
				}
			}
		});
		return view;
	}

	class ViewHolder {
		private ImageView mImgShoppingSrc;
		private TextView mTxtShoppingName;
		private ImageView mImgShoppingYou;
		private TextView mTxtShoppingPic;
		private ImageView imageadd;
		private ImageView imageminus;
		private EditText mEditnum;
		private TextView delete;

	}

}
