/*
 * Shows the current user's orders under four tabs (all, pending payment, to be used, refund), each
 * made of a pair of title views and an outer container whose visibility the code switches by hand.
 * onCreate binds the views and starts an all-orders request at once. It then wires one click
 * listener per tab. The all and to-be-used taps post to the shop service in an AsyncTask, parse
 * the JSON reply into OrderDto and OrderGoodDto lists and replace that tab's adapter, while the
 * pending-payment and refund taps only toggle visibility. The requests share the page offset
 * field, and the listeners need every title view to have been looked up by the end of onCreate.
 */
package com.elrodex.travel.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.adapter.OrderAdapter;
import com.elrodex.travel.adapter.UnusedOrderAdapter;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel.model.codeListDto;
import com.elrodex.travel.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {

    public static final int Mars = 0;
    
    /**全部订单*/
    private TextView mTxtQuanbu;//title
    /**
     * Each tab has a pair of title views: the plain one is visible while its tab is selected and
     * the _1 one while it is not; only the _1 views get a click listener in this class.
     */
    private TextView mTxtQuanbu_1;//title
    private ListView mLstQuan;
    
   /**代付款*/
    private ListView pendingPaymentList; 
    /**
     * Outer container of the pending-payment tab; every tab switch in this class sets exactly one
     * of the four containers visible and the other three gone.
     */
    private LinearLayout pendingPaymentLayout; 
    private TextView mTxtDaifukuan;//title
    private TextView mTxtDaifukuan_1;//title    
    
   /**待使用*/  
    private TextView mTxtDaishiyong;//title
    private TextView mTxtDaishiyong_1;//title   
    private ListView unusedList;
    private LinearLayout mLatShi;
   
   /**退款*/
    private TextView mTxtTuikuan;//title
    private TextView mTxtTuikuan_1;//title
    private ListView refundList;
    private LinearLayout mLatTui;
    private LinearLayout mLatQuan;
    
    private final List<GoodCartDto> goodcardtoList = new ArrayList<GoodCartDto>();
    
    private final List<OrderDto> orderDtoList = new ArrayList<OrderDto>();
    
    /**
     * Rebuilt over a fresh list on every successful all-orders response rather than updated in
     * place.
     */
    private OrderAdapter orderAdapter;
    
    /**
     * Rebuilt over a fresh list on every successful to-be-used response, like orderAdapter for the
     * all tab.
     */
    private UnusedOrderAdapter unusedOrderAdapter;
      
    /**
     * Offset sent with every order request. Each response replaces its tab's list, so the all and
     * to-be-used clicks start it again at 0; it grows by a page of 10 after each successful response.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_quanbudingdan);  
        //全部列表
        mTxtQuanbu = (TextView) this.findViewById(R.id.txt_quanbu);
        mTxtQuanbu_1 = (TextView) this.findViewById(R.id.txt_quanbu_1);
        mLstQuan = (ListView) this.findViewById(R.id.lst_quanbu);  
        //待付款列表
        pendingPaymentList = (ListView) this.findViewById(R.id.lst_daifukuan);
        //待使用列表
        unusedList = (ListView) this.findViewById(R.id.lst_daishiyong);
        //退款列表        
        refundList = (ListView) this.findViewById(R.id.lst_tuikuan);
        //全部最外层容器
        mLatQuan = (LinearLayout) this.findViewById(R.id.lat_quan);  
        //代付款最外层容器
        pendingPaymentLayout = (LinearLayout) this.findViewById(R.id.lat_fu);
        //待使用最外层容器
        mLatShi = (LinearLayout) this.findViewById(R.id.lat_shi);
        //退款最外层容器
        mLatTui = (LinearLayout) this.findViewById(R.id.lat_tui);
                      
        // Starts the first all-orders request; its onPostExecute runs on the main thread, so it
        // cannot touch the views before onCreate returns, and by then all listeners below are
        // wired.
        di_yi_ci_zhi_xing_ri_ta_ma();
        
        // Quanbu's listener uses title views that Daifukuan, Daishiyong and Tuikuan look up, so
        // those three calls must stay in onCreate or a tap on the all title would hit null fields.
        Quanbu();
        
        Daifukuan();
        
        Daishiyong();
        
        Tuikuan();
    
    }
    
    /**
     * Posts one page of all orders (status 0) from the current offset to F50033 and, when the
     * reply code has three characters, shows them in the all tab; the tap handler in Quanbu
     * repeats this same request.
     */
    public void di_yi_ci_zhi_xing_ri_ta_ma() {
    	/**全部*/
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
    		    JSONObject body = new JSONObject();
    		    try {
					// The current user's city and user id, as in all three requests.
					body.put("city", ((PadApplication) getApplication()).getAppData().getBody().getCity());
				    body.put("userid", ((PadApplication) getApplication()).getAppData().getBody().getUserid());
				} catch (JSONException e1) {
					// A failed put is only logged; the request still goes out with whatever fields
					// were set.
					e1.printStackTrace();
				}
    		    JSONObject param = new JSONObject();
    		    try {
    		    	param.put("offset", page); //从第几条开始查询
    		    	param.put("orderNum", 10); //一次查询记录数
    		    	param.put("status", 0);//订单状态
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		    Map<String, String> map = new HashMap<String, String>();
    		    // Both JSON objects travel as strings in two form fields, body and param, with
    		    // utf-8 passed as the charset.
    		    map.put("body", body.toString());
    		    map.put("param", param.toString());    		    
    			// Runs on the background thread; the returned string is handed to onPostExecute on
    			// the main thread.
    			return HttpUtils.submitPostData("http://www.shop.example:9090/shopService/wode/F50033", map, "utf-8");
    		}

    		@Override
    		protected void onPostExecute(String result) {
                String json;
				try {
					// The reply is URL-decoded as UTF-8 before parsing; text that is not valid
					// JSON ends in the JSONException branch and leaves the screen as it was.
					json = new String(URLDecoder.decode(result, "UTF-8"));
					JSONObject jsona = new JSONObject(json);
	        		String code = jsona.getString("code");
	        		String desc = jsona.getString("description");
	        		// Only the length of code picks the branch: three characters means success,
	        		// four or five show description as a toast, and any other length is ignored
	        		// without a message.
	        		if(code.length()==3){	
	        			// The offset advances by one page of 10 (0 becomes 10) before parsing, so
	        			// it moves even if a later getString throws and the list is not replaced.
	        			page=page+10;
	        			List<OrderDto> odLists = new ArrayList<OrderDto>();
		        		JSONObject jsondatas = jsona.getJSONObject("result");
		        		JSONArray jsonDatas = jsondatas.getJSONArray("datas");
		        		// Each element of result.datas becomes one OrderDto whose goodsList
		        		// entries become OrderGoodDto items; a missing key makes getString throw
		        		// and abandons the whole page, while an empty datas array still switches
		        		// to the all tab with an empty list.
		        		for (int i = 0; i < jsonDatas.length(); i++) { 
		        			OrderDto orderDto = new OrderDto();
		        			JSONObject orderData = (JSONObject) jsonDatas.get(i);
		        			List<OrderGoodDto> order= new ArrayList<OrderGoodDto>();
		        			JSONArray jsonGoodData = orderData.getJSONArray("goodsList");
		        			for (int j = 0; j < jsonGoodData.length(); j++) { 
		        				OrderGoodDto orderGoodDto = new OrderGoodDto();
		        				JSONObject orderGoodData = (JSONObject) jsonGoodData.get(j);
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
		        		// The container switch happens only on success, so an error code or a
		        		// parse failure leaves the previously shown container in place.
		        		mLatQuan.setVisibility(View.VISIBLE);
		        		pendingPaymentLayout.setVisibility(View.GONE);
		        		mLatShi.setVisibility(View.GONE);
		        		mLatTui.setVisibility(View.GONE);            		
		                // A new adapter over odLists replaces the old one, so the list shows only
		                // this page and never appends earlier pages.
		                orderAdapter = new OrderAdapter(getApplicationContext(), odLists); 
		                mLstQuan.setAdapter(orderAdapter);
		                orderAdapter.notifyDataSetChanged();
	
					} else if (code.length()==4) {
						Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
					} else if (code.length()==5) {
						Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
					}		        		
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
        }.execute();
    }
    
/**
 * Wires the all title: a tap marks the all tab selected and reloads the first page of all orders.
 */
public void Quanbu() {
		//全部
		mTxtQuanbu_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The selected tab shows its plain title and hides its _1 title; every other tab
				// gets the opposite.
				mTxtQuanbu.setVisibility(View.VISIBLE);
				mTxtQuanbu_1.setVisibility(View.GONE);
				mTxtDaifukuan.setVisibility(View.GONE);
				mTxtDaifukuan_1.setVisibility(View.VISIBLE);
				mTxtDaishiyong.setVisibility(View.GONE);
				mTxtDaishiyong_1.setVisibility(View.VISIBLE);
				mTxtTuikuan.setVisibility(View.GONE);
				mTxtTuikuan_1.setVisibility(View.VISIBLE);
				
				 // Same request and parsing as at start, from the first page.
				 page = 0;
				 // page is reset on the main thread before execute, so doInBackground reads 0, and
				 // after a success it is 10 again.
				 new AsyncTask<Void, Void, String>() {
			            @Override
			            protected String doInBackground(Void... params) {
			    		    JSONObject body = new JSONObject();
			    		    try {
			    		    	body.put("city", ((PadApplication) getApplication()).getAppData().getBody().getCity());
			    		    	body.put("userid", ((PadApplication) getApplication()).getAppData().getBody().getUserid());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
			    		    JSONObject param = new JSONObject();
			    		    try {
								param.put("offset", page); //从第几条开始查询
								param.put("orderNum", 10); //一次查询记录数
								param.put("status", 0);//订单状态
							} catch (JSONException e) {
								e.printStackTrace();
							}
			    		    Map<String, String> map = new HashMap<String, String>();
			    		    map.put("body", body.toString());
			    		    map.put("param", param.toString());	    		    
			    			return HttpUtils.submitPostData("http://www.shop.example:9090/shopService/wode/F50033", map, "utf-8");
			    		}

			    		@Override
			    		protected void onPostExecute(String result) {
			                String json;
							try {
								json = new String(URLDecoder.decode(result, "UTF-8"));
								JSONObject jsona = new JSONObject(json);
				        		String code = jsona.getString("code");
				        		String desc = jsona.getString("description");
				        		if(code.length()==3){	
				        			page=page+10;
				        			List<OrderDto> odLists = new ArrayList<OrderDto>();
					        		JSONObject jsondatas = jsona.getJSONObject("result");
					        		JSONArray jsonDatas = jsondatas.getJSONArray("datas");
					        		for (int i = 0; i < jsonDatas.length(); i++) { 
					        			OrderDto orderDto = new OrderDto();
					        			JSONObject orderData = (JSONObject) jsonDatas.get(i);
					        			List<OrderGoodDto> order= new ArrayList<OrderGoodDto>();
					        			JSONArray jsonGoodData = orderData.getJSONArray("goodsList");
					        			for (int j = 0; j < jsonGoodData.length(); j++) { 
					        				OrderGoodDto orderGoodDto = new OrderGoodDto();
					        				JSONObject orderGoodData = (JSONObject) jsonGoodData.get(j);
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
					        		// Same container switch as the first load; if this request
					        		// fails, the titles already show the all tab while another
					        		// tab's container can stay visible.
					        		mLatQuan.setVisibility(View.VISIBLE);
					        		pendingPaymentLayout.setVisibility(View.GONE);
					        		mLatShi.setVisibility(View.GONE);
					        		mLatTui.setVisibility(View.GONE);            		
					                orderAdapter = new OrderAdapter(getApplicationContext(), odLists); 
					                mLstQuan.setAdapter(orderAdapter);
					                orderAdapter.notifyDataSetChanged();
				
								} else if (code.length()==4) {
									Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
								} else if (code.length()==5) {
									Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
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
	 }
 
/**
 * Looks up the pending-payment title pair and wires its tap to a pure visibility switch; no
 * request is made for this tab.
 */
public void Daifukuan() {
        
        //待付款
        mTxtDaifukuan = (TextView) this.findViewById(R.id.txt_daifukuan);
        mTxtDaifukuan_1 = (TextView) this.findViewById(R.id.txt_daifukuan_1);
        
        mTxtDaifukuan_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mTxtQuanbu.setVisibility(View.GONE);
				mTxtQuanbu_1.setVisibility(View.VISIBLE);
				mTxtDaifukuan.setVisibility(View.VISIBLE);
				mTxtDaifukuan_1.setVisibility(View.GONE);
				mTxtDaishiyong.setVisibility(View.GONE);
				mTxtDaishiyong_1.setVisibility(View.VISIBLE);
				mTxtTuikuan.setVisibility(View.GONE);
				mTxtTuikuan_1.setVisibility(View.VISIBLE);
				// Unlike the all and to-be-used taps, the containers change at once here, since
				// nothing is loaded first.
				mLatQuan.setVisibility(View.GONE);
				pendingPaymentLayout.setVisibility(View.VISIBLE);
				mLatShi.setVisibility(View.GONE);
				mLatTui.setVisibility(View.GONE);	
				
			}
		});
    }
 
/**
 * To-be-used tab: the click loads orders from F50034 into the list backed by UnusedOrderAdapter.
 */
public void Daishiyong() {
        
        //待使用
        mTxtDaishiyong = (TextView) this.findViewById(R.id.txt_daishiyong);
        // The to-be-used title pair is looked up here, not in onCreate; the other listeners read
        // these fields only when tapped.
        mTxtDaishiyong_1 = (TextView) this.findViewById(R.id.txt_daishiyong_1);
        
        mTxtDaishiyong_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mTxtQuanbu.setVisibility(View.GONE);
				mTxtQuanbu_1.setVisibility(View.VISIBLE);
				mTxtDaifukuan.setVisibility(View.GONE);
				mTxtDaifukuan_1.setVisibility(View.VISIBLE);
				mTxtDaishiyong.setVisibility(View.VISIBLE);
				mTxtDaishiyong_1.setVisibility(View.GONE);
				mTxtTuikuan.setVisibility(View.GONE);
				mTxtTuikuan_1.setVisibility(View.VISIBLE);	
				
				// Resets the same offset the all tab uses, so each switch to this tab starts from
				// the first record.
				page = 0;
				new AsyncTask<Void, Void, String>() {
		            @Override
		            protected String doInBackground(Void... params) {
		    		    JSONObject body = new JSONObject();
		    		    try {
		    		    	body.put("city", ((PadApplication) getApplication()).getAppData().getBody().getCity());
		    		    	body.put("userid", ((PadApplication) getApplication()).getAppData().getBody().getUserid());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
		    		    // Unlike the F50033 requests, param carries no status, only the offset and
		    		    // the page size.
		    		    JSONObject param = new JSONObject();
		    		    try {
							param.put("offset", page); //从第几条开始查询
							param.put("orderNum", 10); //一次查询记录数
						} catch (JSONException e) {
							e.printStackTrace();
						}
		    		    Map<String, String> map = new HashMap<String, String>();
		    		    map.put("body", body.toString());
		    		    map.put("param", param.toString());	    		    
		    			return HttpUtils.submitPostData("http://www.shop.example:9090/shopService/wode/F50034", map, "utf-8");
		    		}

		    		@Override
		    		protected void onPostExecute(String result) {
		                String json;
						try {
							json = new String(URLDecoder.decode(result, "UTF-8"));
							JSONObject jsona = new JSONObject(json);
			        		String code = jsona.getString("code");
			        		String desc = jsona.getString("description");
			        		if(code.length()==3){					        			
			        			page=page+10;
			        			List<OrderDto> odLists = new ArrayList<OrderDto>();
				        		JSONObject jsondatas = jsona.getJSONObject("result");
				        		JSONArray jsonDatas = jsondatas.getJSONArray("datas");
				        		for (int i = 0; i < jsonDatas.length(); i++) { 
				        			OrderDto orderDto = new OrderDto();
				        			JSONObject orderData = (JSONObject) jsonDatas.get(i);
				        			List<OrderGoodDto> order= new ArrayList<OrderGoodDto>();
				        			JSONArray jsonGoodData = orderData.getJSONArray("goodsList");
				        			for (int j = 0; j < jsonGoodData.length(); j++) { 
				        				OrderGoodDto orderGoodDto = new OrderGoodDto();
				        				JSONObject orderGoodData = (JSONObject) jsonGoodData.get(j);
				        				// The code list is read from the enclosing order
				        				// (orderData), not from the good, so every good of one
				        				// order gets its own copy of the same codes; each code
				        				// entry must have code, codeId and status.
				        				List<codeListDto> codelist= new ArrayList<codeListDto>();	
										JSONArray codeData = orderData.getJSONArray("codeList");
										for (int k = 0; k < codeData.length(); k++) {  
											 codeListDto codes = new codeListDto();	
											 JSONObject codeDataobj = (JSONObject) codeData.get(k);
											 codes.setCode(codeDataobj.getString("code"));
											 codes.setCodeId(codeDataobj.getString("codeId"));
											 codes.setStatus(codeDataobj.getString("status"));
											 codelist.add(codes);
										}
										orderGoodDto.setCodeList(codelist);					
										// canReturn and hasReturn are not read on this path, so
										// those OrderGoodDto fields are not set for to-be-used
										// goods.
										orderGoodDto.setGoodsIconUrl(orderGoodData.getString("goodsIconUrl"));
										orderGoodDto.setGoodsId(orderGoodData.getString("goodsId"));
										orderGoodDto.setGoodsName(orderGoodData.getString("goodsName"));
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
				        		// On success only the to-be-used container is shown; on failure
				        		// the containers are left as they were, though the titles have
				        		// already switched.
				        		mLatQuan.setVisibility(View.GONE);
				        		pendingPaymentLayout.setVisibility(View.GONE);
				        		mLatShi.setVisibility(View.VISIBLE);
				        		mLatTui.setVisibility(View.GONE);            		
				                // UnusedOrderAdapter, not OrderAdapter, renders this tab, over a
				                // list freshly built from this response.
				                unusedOrderAdapter = new UnusedOrderAdapter(getApplicationContext(), odLists); 
				                unusedList.setAdapter(unusedOrderAdapter);
				                unusedOrderAdapter.notifyDataSetChanged();
			
							} else if (code.length()==4) {
								Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
							} else if (code.length()==5) {
								Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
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
    }
 
/**
 * Looks up the refund title pair and, like the pending-payment tab, only switches titles and
 * containers on tap.
 */
public void Tuikuan() {
		//退款	        
        mTxtTuikuan = (TextView) this.findViewById(R.id.txt_tuikuan);
        mTxtTuikuan_1 = (TextView) this.findViewById(R.id.txt_tuikuan_1);
        mTxtTuikuan_1.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View arg0) {
				mTxtQuanbu.setVisibility(View.GONE);
				mTxtQuanbu_1.setVisibility(View.VISIBLE);
				mTxtDaifukuan.setVisibility(View.GONE);
				mTxtDaifukuan_1.setVisibility(View.VISIBLE);
				mTxtDaishiyong.setVisibility(View.GONE);
				mTxtDaishiyong_1.setVisibility(View.VISIBLE);
				mTxtTuikuan.setVisibility(View.VISIBLE);
				mTxtTuikuan_1.setVisibility(View.GONE);
				mLatQuan.setVisibility(View.GONE);
				pendingPaymentLayout.setVisibility(View.GONE);
				mLatShi.setVisibility(View.GONE);
				mLatTui.setVisibility(View.VISIBLE);
			}
		});
    }
    
	
}
