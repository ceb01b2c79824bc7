/*
 * Shows one store's page: its HTML detail in a WebView, a horizontal strip of featured goods, a
 * paged list of all goods, and controls to collect the store, dial it and open its location.
 * Everything depends on the StoreDto passed in the launching intent, which init reads first and
 * every later request and listener reuses. Each list is filled by an AsyncTask that posts a JSON
 * body (city and user id from the shared AppData) and a JSON param to the shop service,
 * URL-decodes the reply and branches on the length of its code string. Tapping any goods row
 * fetches that item's full record and opens ShoppingMerchandiseActivity with it. The all-goods
 * list grows five items per request, tracked by page and goodDtoList.
 */
package com.elrodex.travel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.lanrinor.citypicker.utils.ToastUtils;

import com.elrodex.travel.R;
import com.elrodex.travel.adapter.AllShoppingAdapter;
import com.elrodex.travel.adapter.ShoppingAdapter;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.AllShoppingModel;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.GoodsDto;
import com.elrodex.travel.model.StoreDto;
import com.elrodex.travel.util.BounceScrollView;
import com.elrodex.travel.util.HorizontalListView;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.MyListView;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel.util.PullableListView;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品店铺
 */
public class BoutiqueShopsActivity extends BaseActivity
{
    private WebView mWebShopping;//webView
    /**
     * Overwritten in init by the StoreDto from the launching intent; every request, listener and
     * label reads it after that.
     */
    private StoreDto storeDto = new StoreDto();
    private ImageView ImageBanner;//店铺图片
    private PullableListView mLstAllShopping;//全部商品listview
    private AllShoppingAdapter allshoppingAdapter;
    private List<AllShoppingModel> allShoppingArrlist;
    private ProgressBar bar; //加载进度条
    private ImageButton mBtnBack;////返回
    private ShoppingAdapter specialsAdapter;//商品类别
    private HorizontalListView ShoppingListView;//店铺—其他相关店铺
    private LinearLayout mLatB;
    private LinearLayout mLatLst;
    private PullToRefreshLayout mpulltoRefreshLat; //刷新布局
    private TextView mTxtTitle;
    private ImageView Imagebaidudaohang;//百度导航
    private BounceScrollView mBScrollView;
    private MyListView mLstAllGoods;
    private NetUtil mNetUtil;
    private PadApplication mApp;
    private AppData mAppData;
    /**
     * Offset of the next all-goods request. It starts at 0 and grows by 5 after each reply whose
     * code has three characters, matching the orderNum of 5 sent with it, so requests ask for
     * offsets 0, 5, 10 and so on.
     */
    private int page = 0;
    private Button mBtnJiazai;//加载
    private TextView mTxtShouCang;
    private List<GoodsDto> footprintList;
    /**
     * Holds every loaded goods item across pages. It is final and only appended to, and row clicks
     * index into it by position, so earlier positions keep pointing at the same items as pages are
     * added.
     */
    private final List<GoodsDto> goodDtoList = new ArrayList<GoodsDto>();//商品详情
    private ImageView shoucang;
    /**
     * Icon per collection state, indexed with isCollection ? 1 : 0: index 0 when not collected,
     * index 1 when collected.
     */
    private final int[] shoucang_res = {R.drawable.weishoucang,R.drawable.shoucang};
    /**
     * Local copy of the store's collection state, seeded from the StoreDto in init and inverted
     * after each successful toggle request.
     */
    private boolean isCollection = false;
    private ImageView tel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acyivity_boutiqueshops);
        // NetUtil, the application and AppData are set up before init because the tasks and click
        // listeners created there read mNetUtil and mAppData.
        mNetUtil = new NetUtil(this);
        mApp = (PadApplication) getApplication();
        mAppData = mApp.getAppData();
        init();
        mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoutiqueShopsActivity.this.finish();
            }
        });
    }
    /**
     * Builds the whole screen in one pass: reads the store from the intent, loads its HTML,
     * configures the WebView, starts the featured-goods and first all-goods requests, and wires
     * every button. The two requests run at the same time and may finish in either order; each
     * fills only its own list.
     */
    @SuppressLint("JavascriptInterface")
	public void init(){
        // Precondition: the launching intent must carry a serializable StoreDto under the key
        // "StoreDto". It is dereferenced on the next line, so a missing extra ends in a
        // NullPointerException.
        storeDto = (StoreDto) getIntent().getSerializableExtra("StoreDto");
        Log.e("goodcarList集合++++++++",storeDto.toString());
        mWebShopping = (WebView)findViewById(R.id.shopping_webview);
        //显示进度条
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        String storeDetial = storeDto.getStoreDetial();
        // The store's detail text is treated as an HTML fragment and wrapped in a minimal
        // document. With a null base URL the page gets the default about:blank origin.
        mWebShopping.loadDataWithBaseURL(null, "<!DOCTYPE html><html><body>"
                + storeDetial + "</body></html>", "text/html", "utf-8", null);

        WebSettings settings = mWebShopping.getSettings();
        //设置支持缩放
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // Passing false lets images referenced by the store HTML load from the network.
        settings.setBlockNetworkImage(false);
        //调用JavaScript Interface中的方法，参数2‘本地映射的名字’与H5中交互调用的名字一致，这里是“nativeMethod”
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebShopping.addJavascriptInterface(this,"nativeMethod");
        }
        //滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        mWebShopping.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //网页内容的宽度是否可大于WebView控件的宽度
        mWebShopping.getSettings().setUseWideViewPort(true);
        // Setting any WebViewClient keeps link navigation inside this WebView rather than handing
        // it to a browser app. See webViewClients below.
        mWebShopping.setWebViewClient(new webViewClients());
        //设置用于webView缓存
        mWebShopping.getSettings().setDomStorageEnabled(true);
        //开启Application Cache功能
        settings.setAppCacheMaxSize(1024*1024*10);//web应用可用最大缓存空间
        // getDir creates or reuses a private directory in the app's data folder, named with the
        // app_ prefix (here app_cache). Its path becomes the Application Cache location.
        String appCachePath = getDir("cache", MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached resources while they are still valid and otherwise fetches them
        // from the network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebShopping.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. For any lower value it is shown again if hidden and
                // set to that value, so a later reload brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
                // Activity.setProgress expects 0 to 10000, so the WebView's 0 to 100 is scaled by
                // 100; for example, 42 becomes 4200.
                setProgress(newProgress * 100);
            }
        });
        // These two layouts frame the featured strip and are hidden when the featured request
        // returns no items.
        mLatB = (LinearLayout) findViewById(R.id.lat_jinritejia);
        mLatLst = (LinearLayout) findViewById(R.id.lat_lst_jinritejia);
        ShoppingListView = (HorizontalListView) findViewById(R.id.store_other_listview);
        // Featured-goods request: posts the store id to F30033 and fills the horizontal list with
        // the returned items.
        new AsyncTask<Void,Void,String>(){

            @Override
            protected String doInBackground(Void... params) {
                // body carries the city and user id from the shared AppData, and every request in
                // this class builds the same shape. A failed put only prints the trace; the
                // request still goes out with whatever fields were added.
                JSONObject body = new JSONObject();
                try {
                    body.put("city",mAppData.getBody().getCity());
                    body.put("userid",mAppData.getBody().getUserid());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                JSONObject param = new JSONObject();
                try {
                    param.put("storeId",storeDto.getStoreId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String,String> map = new HashMap<String,String>();
                map.put("body",body.toString());
                map.put("param",param.toString());
                // Runs on the AsyncTask worker thread. The returned string is passed to
                // onPostExecute, which runs on the UI thread and may touch views.
                return HttpUtils.submitPostData(
                        "http://www.shop-service.example:9090/shopService/taotao/F30033", map, "utf-8");
            }

            @Override
            protected void onPostExecute(String result) {
              try{
                  // The reply is URL-decoded as UTF-8 before it is parsed as JSON.
                  String json = new String(java.net.URLDecoder.decode(result,
                          "UTF-8")) ;
                  JSONObject jsona = new JSONObject(json);
                  String code = jsona.getString("code");
                  String desc = jsona.getString("description");
                  // The code's length, not its value, picks the branch. Three characters means
                  // success; four or five show the server's description in a toast; any other
                  // length does nothing. For example, a four-character code only shows the toast.
                  if(code.length()==3){
                      // On success, result must be a JSON array of goods objects.
                      JSONArray specialsArray = jsona.getJSONArray("result");
                      List<GoodsDto> specials = new ArrayList<GoodsDto>();
                      // An empty result hides both featured layouts and leaves the strip with no
                      // adapter or click listener.
                      if(specialsArray.length()==0){
                          mLatB.setVisibility(View.GONE);
                          mLatLst.setVisibility(View.GONE);
                      }else{
                          // Each field is read with getString, which throws JSONException when a
                          // key is missing. That ends the loop, skips the adapter below and is
                          // only printed by the catch at the end.
                          for(int i = 0;i<specialsArray.length();i++){
                              GoodsDto goods = new GoodsDto();
                              JSONObject item = (JSONObject) specialsArray.get(i);
                              goods.setBuyNum(item.getString("buyNum"));
                              goods.setCoverUrl(item.getString("coverUrl"));
                              goods.setId(item.getString("id"));
                              goods.setPrice(item.getString("price"));
                              goods.setPurPrice(item.getString("purPrice"));
                              goods.setSubTitle(item.getString("subTitle"));
                              goods.setTitle(item.getString("title"));
                              specials.add(goods);
                          }

                          // specials is captured by the click listener below, so a tapped position
                          // indexes the same list that backs this adapter.
                          specialsAdapter = new ShoppingAdapter(getApplicationContext(),specials);
                          ShoppingListView.setAdapter(specialsAdapter);
                          ShoppingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                              @Override
                              public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                  // Detail request: posts the tapped item's id to F30054 and, on
                                  // success, opens ShoppingMerchandiseActivity with the full
                                  // record.
                                  new AsyncTask<Void,Void,String>(){
                                      @Override
                                      protected String doInBackground(Void... params) {
                                          JSONObject body = new JSONObject();
                                          try {
                                              body.put("city",mAppData.getBody().getCity());
                                              body.put("userid",mAppData.getBody().getUserid());
                                          } catch (JSONException e1) {
                                              e1.printStackTrace();
                                          }

                                          JSONObject param = new JSONObject();
                                          try {
                                              param.put("goodsId",specials.get(position).getId());
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                          Map<String,String> map = new HashMap<String,String>();
                                          map.put("body",body.toString());
                                          map.put("param",param.toString());
                                          return HttpUtils.submitPostData(
                                                  "http://www.shop-service.example:9090/shopService/taotao/F30054", map, "utf-8");
                                      }

                                      @Override
                                      protected void onPostExecute(String result) {
                                          try{
                                              String json = new String(java.net.URLDecoder.decode(result,
                                                      "UTF-8")) ;
                                              JSONObject jsona = new JSONObject(json);
                                              String code = jsona.getString("code");
                                              String desc = jsona.getString("description");
                                              if(code.length()==3){
                                                  // Every field of the detail record is copied into a
                                                  // GoodCartDto. A missing key throws before
                                                  // startActivity, so navigation does not happen.
                                                  GoodCartDto order = new GoodCartDto();
                                                  JSONObject obj = jsona.getJSONObject("result");
                                                  order.setBuyNum(obj.getString("buyNum"));
                                                  order.setCartNum(obj.getString("cartNum"));
                                                  order.setCoverUrl(obj.getString("coverUrl"));
                                                  order.setDescribtion(obj.getString("describtion"));
                                                  order.setDetails(obj.getString("details"));
                                                  order.setId(obj.getString("id"));
                                                  order.setIsCollection(obj.getString("isCollection"));
                                                  order.setPrice(obj.getString("price"));
                                                  order.setPurPrice(obj.getString("purPrice"));
                                                  order.setStoreId(obj.getString("storeId"));
                                                  order.setSubTitle(obj.getString("subTitle"));
                                                  order.setTitle(obj.getString("title"));
                                                  order.setTransfee(obj.getString("transfee"));
                                                  order.setTransway(obj.getString("transway"));
                                                  order.setStoreName(obj.getString("storeName"));
                                                  // coverUrls must be a JSON array of strings; each
                                                  // element is cast to String and collected into the
                                                  // list set on the order.
                                                  JSONArray jsonarray = obj.getJSONArray("coverUrls");
                                                  ArrayList<String> list = new ArrayList<String>();
                                                  for(int i = 0;i<jsonarray.length();i++){
                                                      list.add((String) jsonarray.get(i));
                                                  }
                                                  order.setCoverUrls(list);
                                                  Intent intent = new Intent();
                                                  // The record travels under the extra key
                                                  // "GoodCarDto", and the receiving side has to use
                                                  // that exact spelling to get it back.
                                                  intent.putExtra("GoodCarDto",order);
                                                  intent.setClass(getApplicationContext(),ShoppingMerchandiseActivity.class);
                                                  startActivity(intent);
                                              }else if(code.length()==4){
                                                  Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                              }else if(code.length()==5){
                                                  Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                              }

                                          }catch(UnsupportedEncodingException e){
                                              e.printStackTrace();
                                          }catch(JSONException e){
                                              // Encoding and JSON errors are only printed; the
                                              // user stays on this screen with no message.
                                              e.printStackTrace();
                                          }
                                      }
                                  }.execute();
                              }
                          });

                      }

                  }else if(code.length()==4){
                      Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                  }else if(code.length()==5){
                      Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                  }
              }catch(UnsupportedEncodingException e){
                  e.printStackTrace();
              }catch(JSONException e){
                  // A parse failure here leaves the featured strip empty without any toast.
                  e.printStackTrace();
              }
            }
        }.execute();
        mLstAllGoods = (MyListView) findViewById(R.id.grd_view);
        //全部商品
        new AsyncTask<Void,Void,String>(){
            @Override
            protected String doInBackground(Void... params) {
                JSONObject body = new JSONObject();
                try {
                    body.put("city",mAppData.getBody().getCity());
                    body.put("userid",mAppData.getBody().getUserid());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JSONObject param = new JSONObject();
                try {
                    // page is read here on the worker thread and changed only in onPostExecute on
                    // the UI thread.
                    param.put("offset",page);
                    param.put("orderNum",5);
                    param.put("storeId",storeDto.getStoreId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String,String> map = new HashMap<String,String>();
                map.put("body",body.toString());
                map.put("param",param.toString());
                return HttpUtils.submitPostData(
                        "http://www.shop-service.example:9090/shopService/taotao/F30032", map, "utf-8");
            }

            @Override
            protected void onPostExecute(String result) {
                try{
                    String json = new String(java.net.URLDecoder.decode(result,
                            "UTF-8")) ;
                    JSONObject jsona = new JSONObject(json);
                    String code = jsona.getString("code");
                    String desc = jsona.getString("description");
                    if(code.length()==3){
                        // page advances as soon as the code has three characters, before the items
                        // are parsed. For example, offset 0 succeeds, page becomes 5, and the
                        // first load-more click then requests offset 5.
                        page+=5;
                         // result must be an object holding offset, size, total and datas.
                         // getString or getJSONArray on any missing key throws and drops the whole
                         // page.
                         JSONObject obj = jsona.getJSONObject("result");
                        String offset = obj.getString("offset");
                        String size = obj.getString("size");
                        String total = obj.getString("total");
                          JSONArray goodsArray = obj.getJSONArray("datas");
                              for(int i=0;i<goodsArray.length();i++){
                                    GoodsDto goods = new GoodsDto();
                              JSONObject item = (JSONObject) goodsArray.get(i);
                              goods.setBuyNum(item.getString("buyNum"));
                              goods.setCoverUrl(item.getString("coverUrl"));
                              goods.setId(item.getString("id"));
                              goods.setPrice(item.getString("price"));
                              goods.setPurPrice(item.getString("purPrice"));
                              goods.setSubTitle(item.getString("subTitle"));
                              goods.setTitle(item.getString("title"));
                              // Items are appended to the shared goodDtoList; earlier pages are
                              // never replaced.
                              goodDtoList.add(goods);
                          }
                          // A new adapter is built over the whole accumulated list and set again,
                          // so the list redraws with every loaded item. The click listener is
                          // replaced too, but it always indexes goodDtoList.
                          allshoppingAdapter = new AllShoppingAdapter(getApplicationContext(),goodDtoList);
                          mLstAllGoods.setAdapter(allshoppingAdapter);
                          mLstAllGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                              @Override
                              public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                  // Same detail fetch as for the featured strip, except the tapped
                                  // item comes from goodDtoList.
                                  new AsyncTask<Void,Void,String>(){
                                      @Override
                                      protected String doInBackground(Void... params) {
                                          JSONObject body = new JSONObject();
                                          try {
                                              body.put("city",mAppData.getBody().getCity());
                                              body.put("userid",mAppData.getBody().getUserid());
                                          } catch (JSONException e1) {
                                              e1.printStackTrace();
                                          }

                                          JSONObject param = new JSONObject();
                                          try {
                                              // goodDtoList is the field itself, so position maps
                                              // to the row shown even after more pages were
                                              // appended.
                                              param.put("goodsId",goodDtoList.get(position).getId());
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                          Map<String,String> map = new HashMap<String,String>();
                                          map.put("body",body.toString());
                                          map.put("param",param.toString());
                                          return HttpUtils.submitPostData(
                                                  "http://www.shop-service.example:9090/shopService/taotao/F30054", map, "utf-8");
                                      }

                                      @Override
                                      protected void onPostExecute(String result) {
                                          try{
                                              String json = new String(java.net.URLDecoder.decode(result,
                                                      "UTF-8")) ;
                                              JSONObject jsona = new JSONObject(json);
                                              String code = jsona.getString("code");
                                              String desc = jsona.getString("description");
                                              if(code.length()==3){
                                                  GoodCartDto order = new GoodCartDto();
                                                  JSONObject obj = jsona.getJSONObject("result");
                                                  order.setBuyNum(obj.getString("buyNum"));
                                                  order.setCartNum(obj.getString("cartNum"));
                                                  order.setCoverUrl(obj.getString("coverUrl"));
                                                  order.setDescribtion(obj.getString("describtion"));
                                                  order.setDetails(obj.getString("details"));
                                                  order.setId(obj.getString("id"));
                                                  order.setIsCollection(obj.getString("isCollection"));
                                                  order.setPrice(obj.getString("price"));
                                                  order.setPurPrice(obj.getString("purPrice"));
                                                  order.setStoreId(obj.getString("storeId"));
                                                  order.setSubTitle(obj.getString("subTitle"));
                                                  order.setTitle(obj.getString("title"));
                                                  order.setTransfee(obj.getString("transfee"));
                                                  order.setTransway(obj.getString("transway"));
                                                  order.setStoreName(obj.getString("storeName"));
                                                  JSONArray jsonarray = obj.getJSONArray("coverUrls");
                                                  ArrayList<String> list = new ArrayList<String>();
                                                  for(int i = 0;i<jsonarray.length();i++){
                                                      list.add((String) jsonarray.get(i));
                                                  }
                                                  order.setCoverUrls(list);
                                                  Intent intent = new Intent();
                                                  intent.putExtra("GoodCarDto",order);
                                                  intent.setClass(getApplicationContext(),ShoppingMerchandiseActivity.class);
                                                  startActivity(intent);
                                              }else if(code.length()==4){
                                                  Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                              }else if(code.length()==5){
                                                  Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                              }

                                          }catch(UnsupportedEncodingException e){
                                              e.printStackTrace();
                                          }catch(JSONException e){
                                              e.printStackTrace();
                                          }
                                      }
                                  }.execute();
                              }
                          });

                    }else if(code.length()==4){
                        Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                    }else if(code.length()==5){
                        Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                    }
                }catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }.execute();
        // Load-more button: each click runs its own all-goods task with the current value of page
        // and merges the reply into goodDtoList.
        mBtnJiazai = (Button) findViewById(R.id.btn_jiazai);
        mBtnJiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTask<Void,Void,String>(){
                    @Override
                    protected String doInBackground(Void... params) {
                        JSONObject body = new JSONObject();
                        try {
                            body.put("city",mAppData.getBody().getCity());
                            body.put("userid",mAppData.getBody().getUserid());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        JSONObject param = new JSONObject();
                        try {
                            param.put("offset",page);
                            param.put("orderNum",5);
                            param.put("storeId",storeDto.getStoreId());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Map<String,String> map = new HashMap<String,String>();
                        map.put("body",body.toString());
                        map.put("param",param.toString());
                        return HttpUtils.submitPostData(
                                "http://www.shop-service.example:9090/shopService/taotao/F30032", map, "utf-8");
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try{
                            String json = new String(java.net.URLDecoder.decode(result,
                                    "UTF-8")) ;
                            JSONObject jsona = new JSONObject(json);
                            String code = jsona.getString("code");
                            String desc = jsona.getString("description");
                            if(code.length()==3){
                                // As on the first page, page moves on by 5 as soon as the code has
                                // three characters, before the items are checked.
                                page+=5;

                                JSONObject obj = jsona.getJSONObject("result");
                                String offset = obj.getString("offset");
                                String size = obj.getString("size");
                                String total = obj.getString("total");
                                JSONArray goodsArray = obj.getJSONArray("datas");
                                // An empty page only shows the 暂无数据 toast and leaves the current
                                // adapter and rows as they were.
                                if(goodsArray.length()==0){
                                    Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                                }else{
                                    for(int i=0;i<goodsArray.length();i++){
                                        GoodsDto goods = new GoodsDto();
                                        JSONObject item = (JSONObject) goodsArray.get(i);
                                        goods.setBuyNum(item.getString("buyNum"));
                                        goods.setCoverUrl(item.getString("coverUrl"));
                                        goods.setId(item.getString("id"));
                                        goods.setPrice(item.getString("price"));
                                        goods.setPurPrice(item.getString("purPrice"));
                                        goods.setSubTitle(item.getString("subTitle"));
                                        goods.setTitle(item.getString("title"));
                                        goodDtoList.add(goods);
                                    }
                                    // Rebinding is the same as on the first page: a new adapter
                                    // over the full list and a listener that indexes goodDtoList.
                                    allshoppingAdapter = new AllShoppingAdapter(getApplicationContext(),goodDtoList);
                                    mLstAllGoods.setAdapter(allshoppingAdapter);
                                    mLstAllGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                            // Same detail fetch as above, reached from rows added
                                            // by load-more.
                                            new AsyncTask<Void,Void,String>(){
                                                @Override
                                                protected String doInBackground(Void... params) {
                                                    JSONObject body = new JSONObject();
                                                    try {
                                                        body.put("city",mAppData.getBody().getCity());
                                                        body.put("userid",mAppData.getBody().getUserid());
                                                    } catch (JSONException e1) {
                                                        e1.printStackTrace();
                                                    }

                                                    JSONObject param = new JSONObject();
                                                    try {
                                                        param.put("goodsId",goodDtoList.get(position).getId());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Map<String,String> map = new HashMap<String,String>();
                                                    map.put("body",body.toString());
                                                    map.put("param",param.toString());
                                                    return HttpUtils.submitPostData(
                                                            "http://www.shop-service.example:9090/shopService/taotao/F30054", map, "utf-8");
                                                }

                                                @Override
                                                protected void onPostExecute(String result) {
                                                    try{
                                                        String json = new String(java.net.URLDecoder.decode(result,
                                                                "UTF-8")) ;
                                                        JSONObject jsona = new JSONObject(json);
                                                        String code = jsona.getString("code");
                                                        String desc = jsona.getString("description");
                                                        if(code.length()==3){
                                                            GoodCartDto order = new GoodCartDto();
                                                            JSONObject obj = jsona.getJSONObject("result");
                                                            order.setBuyNum(obj.getString("buyNum"));
                                                            order.setCartNum(obj.getString("cartNum"));
                                                            order.setCoverUrl(obj.getString("coverUrl"));
                                                            order.setDescribtion(obj.getString("describtion"));
                                                            order.setDetails(obj.getString("details"));
                                                            order.setId(obj.getString("id"));
                                                            order.setIsCollection(obj.getString("isCollection"));
                                                            order.setPrice(obj.getString("price"));
                                                            order.setPurPrice(obj.getString("purPrice"));
                                                            order.setStoreId(obj.getString("storeId"));
                                                            order.setSubTitle(obj.getString("subTitle"));
                                                            order.setTitle(obj.getString("title"));
                                                            order.setTransfee(obj.getString("transfee"));
                                                            order.setTransway(obj.getString("transway"));
                                                            order.setStoreName(obj.getString("storeName"));
                                                            JSONArray jsonarray = obj.getJSONArray("coverUrls");
                                                            ArrayList<String> list = new ArrayList<String>();
                                                            for(int i = 0;i<jsonarray.length();i++){
                                                                list.add((String) jsonarray.get(i));
                                                            }
                                                            order.setCoverUrls(list);
                                                            Intent intent = new Intent();
                                                            intent.putExtra("GoodCarDto",order);
                                                            intent.setClass(getApplicationContext(),ShoppingMerchandiseActivity.class);
                                                            startActivity(intent);
                                                        }else if(code.length()==4){
                                                            Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                                        }else if(code.length()==5){
                                                            Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                                                        }

                                                    }catch(UnsupportedEncodingException e){
                                                        e.printStackTrace();
                                                    }catch(JSONException e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }.execute();
                                        }
                                    });
                                }
                            }else if(code.length()==4){
                                Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                            }else if(code.length()==5){
                                Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                            }
                        }catch(UnsupportedEncodingException e){
                            e.printStackTrace();
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }.execute();
            }
        });
        //收藏次数
        mTxtShouCang = (TextView) findViewById(R.id.txt_shoucang);
        // The count comes from the StoreDto once, followed by the 次收藏 suffix. Both this text and
        // the icon below get their own ShouCangListener, and those share state through the
        // activity's fields.
        mTxtShouCang.setText(storeDto.getCollectionnum()+"次收藏");
        mTxtShouCang.setOnClickListener(new ShouCangListener());
        shoucang = (ImageView)findViewById(R.id.img_you);
        // Boolean.valueOf returns true only for the text "true" in any letter case; every other
        // non-null value gives false and the not-collected icon. getIsCollection must not return
        // null, since toLowerCase is called on it.
        isCollection = Boolean.valueOf(storeDto.getIsCollection().toLowerCase());
        shoucang.setImageResource(shoucang_res[isCollection?1:0]);
        shoucang.setOnClickListener(new ShouCangListener());
        tel = (ImageView)findViewById(R.id.img_tel);
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the store's number filled in and waits for the
                // user to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + storeDto.getStorePhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        Imagebaidudaohang = (ImageView)findViewById(R.id.img_baidu_daohang);
        Imagebaidudaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("x",storeDto.getStoreX());
                intent.putExtra("y",storeDto.getStoreY());
                // The store's coordinates go as extras "x" and "y". CLEAR_TOP closes any
                // activities stacked above an existing instance of the target before it is shown.
                intent.setClass(getApplicationContext(),BaiduLocationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ImageBanner = (ImageView) findViewById(R.id.img_dianpu_banner);
        // FIT_XY stretches the banner to fill the view on both axes without keeping the aspect
        // ratio.
        ImageBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        // The shared ImageUtil instance loads the store cover address into the banner.
        ImageUtil.getInstance(getApplicationContext()).displayImage(storeDto.getStoreCover(), ImageBanner);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtTitle.setText(storeDto.getStoreName());
        mBScrollView = (BounceScrollView) findViewById(R.id.scrollview);
        mBScrollView.smoothScrollBy(0, 0);
    }
    /**
     * webviewclient类来具体协助处理各种通知
     */
    class webViewClients extends WebViewClient {
        /**
         * Each override here except onReceivedSslError just defers to WebViewClient's default
         * behaviour.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);

        }

        /**
         * The default returns false, so the WebView loads every navigation itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * proceed is never called, so a page or resource with a certificate error is not loaded.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * 根据子项计算并设置ListView高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {

        // Precondition: the list's adapter must be an AllShoppingAdapter or null; a null adapter
        // returns early, and any other type throws ClassCastException on this cast.
        AllShoppingAdapter listAdapter = (AllShoppingAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Both measure specs are 0, which is UNSPECIFIED, so each row reports its natural size
            // instead of a size imposed by the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // The height is the sum of the row heights plus one divider between each pair of rows. For
        // example, three rows of 120 px with a 2 px divider give 360 + 2*2 = 364.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params again requests a layout pass, so the list takes this fixed height and
        // shows every row at once.
        listView.setLayoutParams(params);
    }
    //收藏
    public class ShouCangListener implements View.OnClickListener{

        /**
         * Sends the same toggle request whether the store is being collected or uncollected. On
         * success the local state is inverted, and the toast and icon follow it.
         */
        @Override
        public void onClick(View v) {
            // A logged-in user is required. A null account or an empty user id shows the login
            // prompt and sends nothing.
            if (mAppData.getAccount()==null
                    || TextUtils.isEmpty(mAppData.getBody().getUserid())) {
                Tools.toastInfo(BoutiqueShopsActivity.this, "请先登录");
                return;
            }
            // A failed put is swallowed silently, so the request would go out without the missing
            // field.
            JSONObject param=new JSONObject();
            try {
                param.put("id",storeDto.getStoreId());
                param.put("type","6");
            } catch (JSONException e) {
            }
            // invokeIntf posts the param to kankan/F10014 and reports back through the callback.
            // The flag and icon change only inside success.
            mNetUtil.invokeIntf("kankan/F10014", param.toString(), new NetUtil.CallBackT<String>() {
                @Override
                public void success(String s) {
                    // The new state is the old one inverted. For example, false becomes true,
                    // which shows 收藏成功 and switches the icon to index 1.
                    isCollection=!isCollection;
                    ToastUtils.showToast(BoutiqueShopsActivity.this,isCollection?"收藏成功":"取消收藏");
                    shoucang.setImageResource(shoucang_res[isCollection?1:0]);
                }
                @Override
                public void failure() {

                }
            });
        }
    }
}
