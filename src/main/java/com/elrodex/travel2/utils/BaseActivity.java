/*
 * A base screen for subclasses. onCreate puts a shared frame on screen with a title bar, back
 * button and content container, reads the app's version code and name, and then looks up those
 * views. Subclasses must call super.onCreate before setMyContentView or any title setter, because
 * the view fields are assigned only in initBaseView. A subclass layout is added inside the content
 * frame rather than replacing the shared frame, and the back button finishes the activity.
 */
package com.elrodex.travel2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrodex.travel.R;

public class BaseActivity extends FragmentActivity {
	protected ImageButton mBtnTitleLeft;
	protected  RelativeLayout myTitleBar;
	private TextView mTitleText;
	
	private FrameLayout mContentView;
	private int versionCode;
	private String versionName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		// If the package lookup fails, versionCode stays 0 and versionName stays null, and startup
		// continues.
		try {
			PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initBaseView();
	}

	private void initBaseView() {
		myTitleBar = (RelativeLayout) findViewById(R.id.my_titlebar);
		mTitleText = (TextView) findViewById(R.id.txt_base_title);
		mBtnTitleLeft = (ImageButton) findViewById(R.id.imb_base_back);
		mContentView = (FrameLayout) findViewById(R.id.content_view);

		// Any subclass that needs different back behaviour must replace this listener after
		// super.onCreate.
		mBtnTitleLeft.setOnClickListener(new OnLeftClickListener());
	}

	protected void setMyTitleBarHide(boolean isHide) {
		if (isHide) {
			myTitleBar.setVisibility(View.GONE);
		} else {
			myTitleBar.setVisibility(View.VISIBLE);
		}
	}

	protected void setBackBtnVisible(int visibility) {
		mBtnTitleLeft.setVisibility(visibility);
	}

	protected void setBackBtnRes(int resId) {
		mBtnTitleLeft.setImageResource(resId);
	}

	protected void setMyTitleText(String str) {
		mTitleText.setText(str);
	}

	/**
	 * This overload is package-private, so subclasses in other packages can only use the String
	 * form.
	 */
	void setMyTitleText(int resID) {
		mTitleText.setText(getString(resID));
	}

	/**
	 * Each call adds one more child to the content frame, so calling it twice stacks both layouts.
	 * If the frame was not found, the layout is dropped without an error.
	 */
	protected void setMyContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, the root's XML layout attributes are not applied, so fill-parent
		// params are set by hand below.
		View view = inflater.inflate(layoutResID, null);
		// 设置一下宽和高
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		if (mContentView != null) {
			mContentView.addView(view);
		}
	}

	class OnLeftClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	
}
