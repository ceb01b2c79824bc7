/*
 * Lists orders, one row per OrderDto, each with the store icon, the store name and a nested
 * ListView of that order's goods run by an OrderGoodsAdapter. Tapping a row's delete button posts
 * the order id on a background AsyncTask, along with the city and user id from the application's
 * shared data. Back on the UI thread, the reply's code decides what happens next: either the order
 * leaves odLists and the list redraws, or the server's description is shown as a toast.
 */
package com.elrodex.travel.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel2.entity.Body;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

	/**
	 * Held by reference, so a delete that removes an order here also removes it from the caller's
	 * list.
	 */
	private List<OrderDto> odLists;
	private Context context;
	/**
	 * Replaced on every getView call, so it only points at the goods adapter of the row built
	 * last.
	 */
	private OrderGoodsAdapter orderGoodsAdapter;

	public OrderAdapter(Context context, List<OrderDto> odLists) {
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
		// convertView is ignored: each call inflates a new row and looks up its views again.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_a_adpater, null);
		final ViewHolder viewholder = new ViewHolder();
		viewholder.mImgSrc = (ImageView) view.findViewById(R.id.img_src);
		viewholder.mTxtName = (TextView) view.findViewById(R.id.txt_name);
		viewholder.mLstListview = (ListView) view.findViewById(R.id.lst_quanbu);
		viewholder.mBtnDianpu = (Button) view.findViewById(R.id.btn_all_shopping);
		viewholder.mBtnZhifu = (Button) view.findViewById(R.id.btn_zhifu);
		viewholder.mBtnShanchu = (Button) view.findViewById(R.id.btn_shanchu);
		// 为相应控件设置值
		final OrderDto order = odLists.get(position);
		// order is final so the click handler and AsyncTask, which run later, act on this exact
		// object rather than whatever sits at position by then.
		ImageUtil.getInstance(context).displayImage(order.getStoreIcon(),
				viewholder.mImgSrc);
		viewholder.mTxtName.setText(odLists.get(position).getStoreName());
		viewholder.mBtnShanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "订单id" + order.getOrderId(), Toast.LENGTH_SHORT).show();
				new AsyncTask<Void, Void, String>(){

					@Override
					protected String doInBackground(Void... params) {
						
						JSONObject body = new JSONObject();
						try {
							// The body carries the current user's city and user id; param carries the orderId.
							Body b = ((PadApplication) context.getApplicationContext()).getAppData().getBody();
							body.put("city", b.getCity());
							body.put("userid", b.getUserid());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						JSONObject param = new JSONObject();
						try {
							param.put("orderId", order.getOrderId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Map<String,String> map = new HashMap<String,String>();
						map.put("body", body.toString());
						map.put("param", param.toString());
						// The two JSON objects go out as form fields named body and param in
						// UTF-8; a put that throws is only logged, so the request is still sent.
						return HttpUtils.submitPostData("http://shop.example:9090/shopService/"+"wode/F50031", map, "utf-8");
					}
					@Override
					protected void onPostExecute(String result) {
						try {
							// The reply is URL-decoded before it is parsed; it must hold code and
							// description keys, or getString throws and the reply is dropped after
							// a logged stack trace.
							String json = new String(URLDecoder.decode(result, "UTF-8"));
							
							JSONObject jsona = new JSONObject(json);
							String code = jsona.getString("code");
							String desc = jsona.getString("description");
							//按错误码长度判断结果
							if (code.length()==3) {
								
								//请求成功，移除该订单
								odLists.remove(order);
								// remove(Object) drops the first entry equal to order, and
								// notifyDataSetChanged rebuilds every row against the shorter
								// list.
								notifyDataSetChanged();
							} else if (code.length()==4) {
								// Codes of four and five characters both toast the description; a
								// code of any other length changes nothing.
								Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
							}else if (code.length()==5) {
								Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.execute();
			}
		});
		List<OrderGoodDto> allshoppingList = odLists.get(position).getOrderList();
		orderGoodsAdapter = new OrderGoodsAdapter(context, allshoppingList, odLists);
		viewholder.mLstListview.setAdapter(orderGoodsAdapter);

		return view;
	}

	public class ViewHolder {
		private ImageView mImgSrc;
		private ListView mLstListview;
		private TextView mTxtName;
		private Button mBtnDianpu;
		private Button mBtnZhifu;
		private Button mBtnShanchu;
	}
}
