/*
 * Shows one tab of the user's orders in a pull-to-refresh list, fetches them from the server ten
 * rows at a time, and lets each row open its store or delete, return, pay for or use its order.
 * The status passed to create fixes the tab; it drives the server query, the row labels and what
 * the row buttons do. NetUtil callbacks fill the shared mInfos list that the adapter reads, and
 * successful delete or return replies remove rows from it. A BeeCloud callback reports payment
 * outcomes as toasts and posts a bus event on success.
 */
package com.elrodex.travel2.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.lanrinor.otto.util.BusManager;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel.model.StoreDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.view.BoutiqueShopsActivity;
import com.elrodex.travel.xlist.XListView;
import com.elrodex.travel2.entity.BusEvent;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends Fragment implements XListView.IXListViewListener {

	/**
	 * Argument key under which create stores the tab's order status.
	 */
	private static final String TAGKEY="tagkey";
	private Context mContext;
	private NetUtil mNetUtil;
	private PadApplication mApp;
	private ProgressDialog loadingDialog;
	private ItemAdapter mAdapter;
	/**
	 * Backing list for the adapter: replaced by a non-empty first page, appended to by later
	 * pages, and trimmed when a row is deleted or returned.
	 */
	private final ArrayList<OrderDto> mInfos = new ArrayList<>();
	private XListView lv;
	/**
	 * Row offset of the next request: 0 after a refresh, plus 10 for each load-more.
	 */
	private int offset = 0;
	private int orderstatus;
	/**
	 * The status travels in the arguments bundle, so it is there again when the fragment is
	 * re-created.
	 */
	public static OrderFragment create(int orderStatus){
		OrderFragment of = new OrderFragment();
		Bundle args = new Bundle();
		args.putInt(TAGKEY, orderStatus);
		of.setArguments(args);
		return of;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mApp = (PadApplication) getActivity().getApplication();
		mNetUtil = new NetUtil(getActivity());
		
		// Requires creation through create; without arguments getArguments() returns null.
		orderstatus = getArguments().getInt(TAGKEY, 0);
		
		// The payment callback below dismisses this dialog; the user can also cancel it.
		loadingDialog = new ProgressDialog(mContext);
		loadingDialog.setMessage("启动第三方支付，请稍候...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		
		// Inflated without a parent, so the root's layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.fragment_order, null);
		init(view);
		return view;
	}

	private void init(View view){
		lv = (XListView) view.findViewById(R.id.xlst_order);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);

		mAdapter = new ItemAdapter();
		lv.setAdapter(mAdapter);
		// Loads the first page as soon as the list and adapter exist.
		onRefresh();
	}
	@Override
	public void onRefresh() {
		offset = 0;
		refresh();
	}

	@Override
	public void onLoadMore() {
		offset += 10;
		refresh();
	}


	private void refresh() {

		// The callback reads offset when the reply arrives, so a refresh or load-more started
		// before then changes how that reply is merged.
		mNetUtil.invokeOrderGoods(offset, orderstatus, new NetUtil.CallBack<List<OrderDto>>() {
			@Override
			public void onAfter(List<OrderDto> orders) {
				// Only a non-empty first page clears the list, so a refresh that returns nothing
				// keeps the old rows. Example: after two load-mores offset is 20 and rows were
				// appended; a pull resets offset to 0 and ten fresh orders replace everything
				// shown.
				if (offset == 0 && orders.size() > 0)
					mInfos.clear();
				mInfos.addAll(orders);
				mAdapter.notifyDataSetChanged();
				// Stops both indicators because this one path serves refresh and load-more alike.
				onLoadEnd();
			}
		});

	}

	@SuppressLint("SimpleDateFormat")
	private void onLoadEnd() {
		if (lv != null) {
			lv.stopRefresh();
			lv.stopLoadMore();
			// Stamps the list header with the local time this load finished.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			lv.setRefreshTime(sdf.format(new Date()));
		}
	
	}

	

	/**
	 * Adapter over mInfos; item ids are simply positions.
	 */
	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public OrderDto getItem(int position) {
			return mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			View view = convertView;
			// Rows are recycled: a new view stores its holder in the tag, a reused view takes it
			// back, and initData rebinds all content either way.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_order, parent, false);
				holder = new ItemHolder(view);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}

			OrderDto order = mInfos.get(position);

			holder.initData(order);

			return view;
		}
	}

	/**
	 * Holds one row's views plus the order and first goods item last bound to it; the three
	 * buttons use this holder as listener, so they act on whatever is bound at click time.
	 */
	private class ItemHolder implements View.OnClickListener {
		
		ImageView storimg;
		ImageView goodimg;
		TextView storname;
		TextView goodname;
		TextView status;
		TextView price;
		TextView count;
		LinearLayout btn;
		Button stor;
		Button btn1;
		Button btn2;
		ImageView send;

		OrderGoodDto good;
		OrderDto order;

		public ItemHolder(View view) {

			storimg = (ImageView) view
					.findViewById(R.id.img_order_storimg);
			goodimg = (ImageView) view.findViewById(R.id.img_order_good);
			send = (ImageView) view.findViewById(R.id.img_order_send);

			stor = (Button) view.findViewById(R.id.btn_order_stor);
			btn1 = (Button) view.findViewById(R.id.btn_order_btn1);
			btn2 = (Button) view.findViewById(R.id.btn_order_btn2);

			storname = (TextView) view.findViewById(R.id.txt_order_storname);
			goodname = (TextView) view.findViewById(R.id.txt_order_goodname);
			status = (TextView) view.findViewById(R.id.txt_order_status);
			price = (TextView) view.findViewById(R.id.txt_order_price);
			count = (TextView) view.findViewById(R.id.txt_order_count);

			btn = (LinearLayout) view.findViewById(R.id.lyt_order_btn);

			stor.setOnClickListener(this);
			btn1.setOnClickListener(this);
			btn2.setOnClickListener(this);

		}

		void initData(OrderDto info) {
			order = info;
			ImageUtil.getInstance(mContext).displayImage(
					info.getStoreIcon(), storimg);
			
			// Only the first goods item is shown and used by the buttons; the goods list must be
			// non-empty or get(0) throws.
			good = info.getGoodsList().get(0);
			
			ImageUtil.getInstance(mContext).displayImage(
					good.getGoodsIconUrl(), goodimg);
			
			// Transway must parse as an integer; 2 shows the qu icon and any other number the you
			// icon.
			if (Integer.parseInt(good.getTransway()) == 2) {
				send.setImageResource(R.drawable.qu);
			} else {
				send.setImageResource(R.drawable.you);
			}

			storname.setText(info.getStoreName());
			goodname.setText(good.getGoodsName());
			price.setText(good.getPrice() + "元");
			count.setText(good.getNum() + "件");
			// Restored on every bind because case 3 hides these views and a recycled row would
			// otherwise stay hidden.
			btn.setVisibility(View.VISIBLE);
			send.setVisibility(View.VISIBLE);
			switch (orderstatus) {
			case 0:
				// In tab 0 a row with status "20" gets the paid labels and breaks; any other
				// status falls through into case 1 and shows 待付款 with 删除 and 支付.
				if("20".equals(info.getOrderStatus())){					
					status.setText("未使用");
					btn1.setText("退货");
					btn2.setText("使用");
					break;
				}
			case 1:
				status.setText("待付款");
				btn1.setText("删除");
				btn2.setText("支付");
				break;
			case 2:
				status.setText("未使用");
				btn1.setText("退货");
				btn2.setText("使用");
				break;
			case 3:
				status.setText("退货中");
				btn.setVisibility(View.GONE);
				send.setVisibility(View.GONE);
				break;

			}


		}

		@Override
		public void onClick(View v) {
			JSONObject param;
			// The order clicked; the replies below act on it even if the row is rebound meanwhile.
			final OrderDto clicked = order;
			switch (v.getId()) {
			case R.id.btn_order_stor: 
				String storeId = order.getStoreId();
				// Opens the store page only when the lookup returns a store; a null reply does
				// nothing.
				mNetUtil.invokeStore(storeId, new NetUtil.CallBack<StoreDto>() {
					@Override
					public void onAfter(StoreDto store) {
						if (store != null) {
							Intent intent = new Intent();
							intent.putExtra("StoreDto", store);
							intent.setClass(mContext,BoutiqueShopsActivity.class);
							startActivity(intent);					
						}
					}
				});

				break;
			case R.id.btn_order_btn1: 
				// A paid row ("20") of tab 0 shows 退货 and is handled like tab 2: 0 or 1 deletes, 2
				// requests a return.
				switch (orderstatus == 0 && "20".equals(order.getOrderStatus()) ? 2 : orderstatus) { //1-待支付,2-已支付,3-退货中
				// Status 3 matches no case here; initData hides both buttons for that tab.
				case 0:
				case 1:
					param = new JSONObject();
					try {
						param.put("orderId", order.getOrderId());
					} catch (JSONException e) {
					}
					// Deletion sends only the order id; on reply the clicked order is removed and
					// the list redrawn.
					mNetUtil.invokeIntf("wode/F50031",
							param. toString(), new Boolean[] { true, true },
							new NetUtil.CallBack<String>() {

								@Override
								public void onAfter(String result) {
									Tools.toastInfo(mContext, "删除成功");
									mInfos.remove(clicked);
									mAdapter.notifyDataSetChanged();
								}
							});
					break;
				case 2:
					param = new JSONObject();
					try {
						// The return request covers the full quantity of the first goods item with
						// an empty reason; on reply the order leaves this tab.
						param.put("orderGoodsId", good.getOrdergoodsId());
						param.put("orderId", order.getOrderId());
						param.put("reason", "");
						param.put("returnNum", good.getNum());
					} catch (JSONException e) {
					}
					mNetUtil.invokeIntf("wode/F50036",
							param. toString(), new Boolean[] { true, true },
							new NetUtil.CallBack<String>() {

								@Override
								public void onAfter(String result) {
									Tools.toastInfo(mContext, "申请退货成功");
									mInfos.remove(clicked);
									mAdapter.notifyDataSetChanged();
								}
							});
					break;
				}
				break;
			case R.id.btn_order_btn2: //1-待支付,2-已支付,3-退货中
				// 0 or 1 opens payment with both the goods item and the order; 2 (and a paid row of
				// tab 0) opens the use screen with the goods item only.
				switch (orderstatus == 0 && "20".equals(order.getOrderStatus()) ? 2 : orderstatus) {
				case 0:
				case 1:
					Intent intent = new Intent(mContext,PayOrderActivity.class);
					intent.putExtra("good", good);
					intent.putExtra("order", order);
					startActivity(intent);	
					break;
				case 2:
					Intent intent1 = new Intent(mContext,UseOrderActivity.class);
					intent1.putExtra("good", good);
					startActivity(intent1);		
					break;
				}
				
				break;
			}
		}
	}
	
	
	/**
	 * Dismisses the loading dialog, then uses runOnUiThread so the toasts and the bus post run on
	 * the main thread whichever thread calls done.
	 */
	BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
                    // 根据支付结果提示用户
                    loadingDialog.dismiss();
                    OrderFragment.this.getActivity().runOnUiThread(new Runnable() {
                    	@Override
                    	public void run() {
                        String result = bcPayResult.getResult();
                        // The result is matched against four fixed strings, and anything else
                        // shows invalid return; SUCCESS also posts a BusEvent with code 4354
                        // through BusManager for subscribers.
                        if (result.equals("SUCCESS")) {
                            Toast.makeText(mContext, "用户支付成功", Toast.LENGTH_LONG)
                                    .show();
                            BusEvent busEvent = new BusEvent(4354);
                            BusManager.getInstance().post(busEvent);
                        } else if (result.equals("CANCEL")) {
                            Toast.makeText(mContext, "取消支付", Toast.LENGTH_LONG)
                                    .show();
                        } else if (result.equals("FAIL")) {
                            String toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # " + bcPayResult.getErrMsg()
                                    + " # " + bcPayResult.getDetailInfo();
                            // A FAIL whose message is PAY_FACTOR_NOT_SET and whose detail begins
                            // with 支付宝参数 replaces the code # message # detail text with a fixed
                            // notice.
                            if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                                    && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                                toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                            }
                            Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG)
                                    .show();
                        } else if (result.equals("UNKNOWN")) {
                            Toast.makeText(mContext, "订单状态未知", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(mContext, "invalid return", Toast.LENGTH_LONG)
                                    .show();
                        }
                    	}
                    });
        }
    };
    
}
