/*
 * Loads the user's orders with status 1 and lists them with OrderAdapter. init sends body (city,
 * userid) and param (offset, orderNum, status) from an AsyncTask; onPostExecute then URL-decodes
 * and parses the reply on the main thread and builds OrderDto objects with their goods. An empty
 * datas array shows mTxtsda instead of filling the list.
 */
package com.elrodex.travel.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.adapter.OrderAdapter;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel2.entity.Body;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_fu_Fragment extends Fragment {
	private OrderAdapter orderAdapter;
	private final List<GoodCartDto> goodcardtoList = new ArrayList<GoodCartDto>();
	private final List<OrderDto> orderDtoList = new ArrayList<OrderDto>();
	/**
	 * Offset sent with the request; init resets it to 0 and each successful reply adds 10.
	 */
	int page = 0;
	private ListView mLstQuan;
	private TextView mTxtsda;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters from the root of order_2 are not
		// applied.
		View view = inflater.inflate(R.layout.order_2, null);
		init(view);
		return view;
	}

	public void init(View view) {
		mLstQuan = (ListView) view.findViewById(R.id.lst_daifukuan);
		mTxtsda = (TextView) view.findViewById(R.id.txt_dsa);
		// Read on the main thread before the task starts; doInBackground only reads its city and
		// userid.
		final Body b = ((PadApplication) getActivity().getApplication()).getAppData().getBody();
		page = 0;

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				JSONObject body = new JSONObject();
				try {
					body.put("city", b.getCity());
					body.put("userid", b.getUserid());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				JSONObject param = new JSONObject();
				try {
					// orderNum 10 is the page size, matching the step added to page; status 1
					// selects which orders the server returns.
					param.put("offset", page);
					param.put("orderNum", 10);
					param.put("status", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("body", body.toString());
				map.put("param", param.toString());
				return HttpUtils.submitPostData(
						"http://shop.example:9090/shopService/wode/F50033",
						map, "utf-8");
			}

			@Override
			protected void onPostExecute(String result) {
				// If the fragment has been detached by the time the reply arrives, there is no
				// context for the adapter or toasts, so the reply is dropped.
				if (getActivity() == null)
					return;
				String json;
				try {
					json = new String(
							URLDecoder.decode(result, "UTF-8"));
					JSONObject jsona;
					try {
						jsona = new JSONObject(json);
						String code = jsona.getString("code");
						String desc = jsona.getString("description");
						// Only the code length decides: 3 fills the list, 4 or 5 shows
						// description, any other length does nothing; a missing code or
						// description throws JSONException and nothing changes.
						if (code.length() == 3) {
							// page moves on before parsing, so it goes from 0 to 10 even if a
							// later field is missing and the list stays unset.
							page+=10;
							List<OrderDto> odLists = new ArrayList<OrderDto>();
							JSONObject jsondatas = jsona.getJSONObject("result");
							JSONArray jsonDatas = jsondatas
									.getJSONArray("datas");
							if(jsonDatas.length()!=0)
							{
							for (int i = 0; i < jsonDatas.length(); i++) {
								OrderDto orderDto = new OrderDto();
								JSONObject orderData = (JSONObject) jsonDatas
										.get(i);
								List<OrderGoodDto> order = new ArrayList<OrderGoodDto>();
								// Every key read below must be present: one missing key in any
								// order throws, skips setAdapter, and leaves the whole page
								// unshown.
								JSONArray jsonGoodData = orderData.getJSONArray("goodsList");
								for(int j = 0;j<jsonGoodData.length();j++)
								{
									OrderGoodDto orderGoodDto = new OrderGoodDto();
									JSONObject orderGoodData = (JSONObject) jsonGoodData
											.get(j);
									orderGoodDto.setCanReturn(orderGoodData.getString("canReturn"));
									orderGoodDto.setGoodsIconUrl(orderGoodData.getString("goodsIconUrl"));
									orderGoodDto.setGoodsId(orderGoodData.getString("goodsId"));
									orderGoodDto.setGoodsName(orderGoodData.getString("goodsName"));
									orderGoodDto.setHasReturn(orderGoodData.getString("hasReturn"));
									orderGoodDto.setNum(orderGoodData.getString("num"));
									orderGoodDto.setOrdergoodsId(orderGoodData.getString("ordergoodsId"));
									orderGoodDto.setPrice(orderGoodData.getString("price"));
									orderGoodDto.setStatus(orderGoodData.getString("status"));
									orderGoodDto.setTransway(orderGoodData.getString("transway"));
									order.add(orderGoodDto);
								}
								orderDto.setOrderList(order);
								orderDto.setMoney(orderData.getString("money"));
								orderDto.setOrderId(orderData.getString("orderId"));
								orderDto.setStoreIcon(orderData.getString("storeIcon"));
								orderDto.setStoreId(orderData.getString("storeId"));
								orderDto.setStoreName(orderData.getString("storeName"));
								orderDto.setTransFee(orderData.getString("transFee"));
								odLists.add(orderDto);
							}
							// Each successful reply replaces the adapter with one over a fresh
							// list, which OrderAdapter's deletions then edit.
							orderAdapter = new OrderAdapter(getActivity(),
									odLists); 
							mLstQuan.setAdapter(orderAdapter); 
							orderAdapter.notifyDataSetChanged();
							}
							else
							{
								// The list keeps its previous adapter, if any; only the
								// empty-state text is shown.
								mTxtsda.setVisibility(View.VISIBLE);
							}
						} else if (code.length() == 4) {
							// description from the reply is shown as sent, on the application
							// context.
							Toast.makeText(getActivity()
									.getApplicationContext(), desc, Toast.LENGTH_SHORT)
									.show();
						} else if (code.length() == 5) {
							Toast.makeText(getActivity()
									.getApplicationContext(), desc, Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}.execute();

	}
}
