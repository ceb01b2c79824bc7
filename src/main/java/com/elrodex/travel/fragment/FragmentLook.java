/*
 * Hosts a WebView showing the page at KANKANURL, with the location, city and user id as query
 * parameters, and exposes this fragment to the page's script as nativeMethod so the page can open
 * the map, comment and goods screens or a share dialog. onCreateView reads city and userid from
 * the app body and loads the page; onResume reloads only when either has changed. Links with the
 * same scheme, host and port as KANKANURL stay in the WebView, others go to an ACTION_VIEW intent,
 * and the back key steps through web history first.
 */
package com.elrodex.travel.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mapapi.SDKInitializer;
import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.view.BaiduLocationActivity;
import com.elrodex.travel.view.CommentActivity;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.entity.Goods;
import com.elrodex.travel2.utils.NetUtil;

public class FragmentLook extends Fragment {

	private WebView webView;
	private PadApplication mApp;
	private Context context;
	/**
	 * Base address for loadUrl, which appends the query, and for isAppPage, which compares other
	 * links with its scheme, host and port.
	 */
	private final String KANKANURL = "http://shop.example:9090/shopping/app/index.htm";// 逛逛链接
	private AppData mAppData;// 用户,是否登录状态
	/**
	 * These starting values are replaced in onCreateView; afterwards the two fields hold what the
	 * last load used, and onResume compares against them.
	 */
	private String city="4525062";
	private String userid="32806";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Created here and used later by Order and onResume, so neither may run before
		// onCreateView.
		mNetUtil = new NetUtil(getActivity());
		// The map SDK is initialized with the application context before the page can ask for
		// BaiduLocationActivity.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		view = inflater.inflate(R.layout.fragment_stroll, container, false);
		mApp = (PadApplication) getActivity().getApplication();
		mAppData = mApp.getAppData();
		city=mAppData.getBody().getCity();
		userid=mAppData.getBody().getUserid();
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		// city is compared with equals and userid with TextUtils.equals, which treats two nulls as
		// equal; the fields are updated before loadUrl because loadUrl reads them.
		if(!city.equals(mAppData.getBody().getCity())||!TextUtils.equals(userid,mAppData.getBody().getUserid()))
		{
			city=mAppData.getBody().getCity();
			userid=mAppData.getBody().getUserid();
			mNetUtil.setBody(getActivity());
			loadUrl();
		}
		super.onResume();
	}

	/**
	 * The page's coordinate strings go unchanged into the x and y extras; FLAG_ACTIVITY_CLEAR_TOP
	 * closes any activities above an existing BaiduLocationActivity in the task.
	 */
	@JavascriptInterface
	public void BaiduActivity(String X, String Y) {
		Intent intent = new Intent();
		intent.putExtra("x", X);
		intent.putExtra("y", Y);
		intent.setClass(context, BaiduLocationActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Forwards all eight strings, in order and unchanged, to showShare.
	 */
	@JavascriptInterface
	public void ShareActivity(String Title, String TitleUrl, String Text,
			String ImageUrl, String Url, String Comment, String Site,
			String SiteUrl) {
		showShare(Title, TitleUrl, Text, ImageUrl, Url, Comment, Site, SiteUrl);
	}

	@JavascriptInterface
	public void CommentActivity(String specialId) {
		Intent intent = new Intent();
		intent.putExtra("specialId", specialId);
		intent.setClass(context, CommentActivity.class);
		startActivity(intent);
	}

	@JavascriptInterface
	public void Order(String goodsId){
		// The request completes asynchronously; any exception in the callback, such as a null t,
		// is printed and no screen opens.
		mNetUtil.invokeGoods(goodsId, new NetUtil.CallBack<Goods>() {
			@Override
			public void onAfter(Goods t) {
				try {
					GoodCartDto order = t.getResult();
					// Cover URLs come from the outer Goods object and are copied onto the result,
					// so the next screen gets them inside the one extra.
					order.setCoverUrls(t.getCoverUrls());
					Intent intent = new Intent();
					intent.putExtra("GoodCarDto", order);
					intent.setClass(context, ShoppingMerchandiseActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	public void init(View view) {
		webView = (WebView) view.findViewById(R.id.webView1);
		loadUrl();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 启用支持javascript
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);// 显示放大缩小按钮
		settings.setJavaScriptEnabled(true);
		// The page's script reaches the methods marked JavascriptInterface as
		// nativeMethod.Name(...).
		webView.addJavascriptInterface(this, "nativeMethod");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // webview的滚动条
		webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webView.setWebViewClient(new webViewClients());
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 加载模式

		webView.getSettings().setDomStorageEnabled(true);

		webView.setVerticalScrollbarOverlay(true);

		settings.setDomStorageEnabled(true);
		// 1024 * 1024 * 10 = 10485760 bytes.
		settings.setAppCacheMaxSize(1024 * 1024 * 10);// 10MB
		// getDir creates the directory in app-private storage when it is missing.
		String appCachePath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(appCachePath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Both branches return true, so the WebView never navigates on its own: same-origin links
		// are loaded explicitly, and others go to another app, where an ActivityNotFoundException
		// is printed and the link is dropped.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isAppPage(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							webView.goBack();// 返回上一页面
							return true;
						}

					}
				}
				return false;
			}
		});
		// On key down of back, the WebView goes to its previous page while it has one; returning
		// false otherwise leaves back to the activity.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							webView.goBack();// 返回上一页面
							return true;
						}

					}
				}
				return false;
			}
		});
	}

	/**
	 * webView类
	 */
	class webViewClients extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	/**
	 * A link with no scheme or host gets null from Uri, and equalsIgnoreCase(null) is false, so it
	 * counts as outside; a link to the same host with no explicit port has port -1 and also counts
	 * as outside, since KANKANURL names its port.
	 */
	private boolean isAppPage(String url) {
		Uri base = Uri.parse(KANKANURL);
		Uri target = Uri.parse(url);
		return base.getScheme().equalsIgnoreCase(target.getScheme())
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort();
	}

	private void loadUrl() {
		// A longitude of exactly 0 means no location yet, so fixed coordinates are sent instead;
		// either way the address is KANKANURL?x=lon&y=lat&city=c&userid=u, with city c1 and user
		// u1 giving ...&city=c1&userid=u1.
		if(mApp.getMyLongitudeX()==0d)
		{
			webView.loadUrl(KANKANURL + "?x=" + "108.969601"
					+ "&y=" + "34.241339"+"&city="+city+"&userid="+userid);
		}
		else
		{
			// The doubles are appended using Java's default double-to-string conversion.
			webView.loadUrl(KANKANURL + "?x=" + mApp.getMyLongitudeX()
					+ "&y=" + mApp.getMyLatitudeY()+"&city="+city+"&userid="+userid);

		}
	}

	/**
	 * 分享
	 */
	private void showShare(String Title, String TitleUrl, String Text,
			String ImageUrl, String Url, String Comment, String Site,
			String SiteUrl) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(Title);
		oks.setTitleUrl(TitleUrl);
		oks.setText(Text);
		oks.setImageUrl(ImageUrl);
		oks.setUrl(Url);
		oks.setComment(Comment);
		oks.setSite(Site);
		oks.setSiteUrl(SiteUrl);
		// The share dialog is shown on the activity context saved in onCreateView.
		oks.show(context);
	}

	private View view;
	private NetUtil mNetUtil;
}
