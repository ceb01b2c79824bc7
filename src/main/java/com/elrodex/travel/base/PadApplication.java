/*
 * Application singleton that starts the messaging, sharing, SMS and logging SDKs and runs Baidu
 * location tracking for the whole app process. onCreate initialises these services, then starts a
 * LocationClient with this object as its listener. Each location fix is written into the position
 * and city fields by onReceiveLocation. Other code reads those fields, and the login fields,
 * through the getters and setters.
 */
package com.elrodex.travel.base;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cl253.smssdk.lib.SMSSDK;
import com.mob.MobSDK;
import com.elrodex.travel.util.SaveLogHandler;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.utils.PublicStaticData;

public class PadApplication extends Application  implements
		BDLocationListener{
	
	//短信注册相关
	private static String APPKEY = "YOUR_SMS_APP_KEY";
	private static String APPSECRET = "YOUR_SMS_APP_SECRET";
	
	private String myCityName;
	private String myPlaceName;
	/**
	 * Created once and final, so every getAppData caller gets the same shared object.
	 */
	private final AppData data = new AppData();
	private String baiduCityId;//百度地图的定位区域编号
	/**
	 * Both coordinates stay 0 until onReceiveLocation first runs.
	 */
	private  double myLongitudeX = 0;	   //我所在位置经纬度
	private  double myLatitudeY = 0;
	private String addr;
	LocationClient mLocClient;
	//第三方登录相关
	private String openid;
	private String nickname;
	private Integer servid;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		MobSDK.init(this);
		 PublicStaticData.myShareSDK = new ShareSDK();
		 // Holds the application itself in a static field, so code without a Context can reach it.
		 PublicStaticData.context = this;
		 SaveLogHandler.getInstance(this).init();
		 
		 //短信注册相关
			SMSSDK.initSDK(this.getApplicationContext(), APPKEY, APPSECRET);

		// The listener is registered before start() so that the first fix already reaches
		// onReceiveLocation.
		mLocClient = new LocationClient(this); // 定位SDK
		// 注册监听函数
		mLocClient.registerLocationListener(this);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps

		// Coordinates arrive in Baidu's bd09ll system, so the stored latitude and longitude use
		// it.
		option.setCoorType("bd09ll"); // 设置坐标类型

		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms

		// Address data is needed because onReceiveLocation reads city, cityCode and street from
		// it.
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setIsNeedLocationDescribe(true);

		mLocClient.setLocOption(option);
		mLocClient.start();
	}


	public double getMyLongitudeX() {
		return myLongitudeX;
	}

	public void setMyLongitudeX(double myLongitudeX) {
		this.myLongitudeX = myLongitudeX;
	}

	public double getMyLatitudeY() {
		return myLatitudeY;
	}

	public void setMyLatitudeY(double myLatitudeY) {
		this.myLatitudeY = myLatitudeY;
	}



	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBaiduCityId() {
		return baiduCityId;
	}
	public void setBaiduCityId(String baiduCityId) {
		this.baiduCityId = baiduCityId;
	}

	public AppData getAppData() {
		return this.data;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Each fix overwrites values set through the setters; addr and myCityName both receive the
		// same city name.
		addr=location.getAddress().city;
		baiduCityId=location.getAddress().cityCode;
		myLatitudeY = location.getLatitude();
		myLongitudeX = location.getLongitude();
		myCityName = location.getAddress().city;
		myPlaceName = location.getAddress().street;
	}

	public String getMyCityName() {
		return myCityName;
	}

	public void setMyCityName(String myCityName) {
		this.myCityName = myCityName;
	}

	public String getMyPlaceName() {
		return myPlaceName;
	}

	public void setMyPlaceName(String myPlaceName) {
		this.myPlaceName = myPlaceName;
	}


	/**
	 * The third-party login fields are only filled through these setters and stay null until then.
	 */
	public String getOpenid() {
		return openid;
	}


	public void setOpenid(String openid) {
		this.openid = openid;
	}


	public String getNickname() {
		return nickname;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public Integer getServid() {
		return servid;
	}


	public void setServid(Integer servid) {
		this.servid = servid;
	}



}
