/*
 * Drives the personal page: onCreateView reads the shared AppData from the application, then init
 * wires the click, long-click and item-click handlers. Being signed in means AppData has an
 * account and a non-empty user id. Signed-out users get a toast or the registration screen instead
 * of the gated screens. onResume refreshes the header, referral code and avatar from the current
 * account and reloads footprints. footprint() fetches them into the shared footprints list that
 * backs the horizontal list adapter, and avatar picks go through FrPictureSelectUtil, which needs
 * onActivityResult forwarded to it and answers through onResult.
 */
package com.elrodex.travel.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrodex.travel.R;
import com.elrodex.travel.adapter.FootprintListAdapter;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.model.ShoucangModel;
import com.elrodex.travel.util.HorizontalListView;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.RoundshapeImageview;
import com.elrodex.travel.view.LookActivity;
import com.elrodex.travel.view.Order_My_activity;
import com.elrodex.travel.view.RegisterActivity;
import com.elrodex.travel.view.SettingActivity;
import com.elrodex.travel.view.ShoucangActivity;
import com.elrodex.travel.view.VideoActivity;
import com.elrodex.travel.view.ZujiActivity;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.utils.FrPictureSelectUtil;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.OnPictureSelectListener;
import com.elrodex.travel2.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for every view it wires and as the picture-select callback, so each
 * handler dispatches on the view id.
 */
public class FragmentPersonal extends Fragment implements View.OnClickListener,View.OnLongClickListener,AdapterView.OnItemClickListener,OnPictureSelectListener{
	/**
	 * This is the single request code used for every screen started from this fragment.
	 */
	public static final int REQUEST_CODE = 0;
	
	
	private PadApplication mApp;
	private AppData mAppData;
	private RoundshapeImageview mImageCircle;
	private RelativeLayout mLatShoucang;
	private LinearLayout mLatQuanbu_Order;
	private LinearLayout mLatZuji;
	private LinearLayout mLatSetting;
	public LinearLayout mLatTuijian;
	private TextView mtxtzhuce;
	private TextView mTxtdenglu;
	private NetUtil mNetUtil;
	private FrPictureSelectUtil mPictureUtil;
	private Context context;
	private HorizontalListView lst;
	private View view;
	private TextView mTxtCode;
	private FootprintListAdapter footprintAdapter;
	/**
	 * Shared by the adapter and the network callback; it is cleared and refilled in place, so the
	 * adapter keeps the same list reference.
	 */
	final List<ShoucangModel> footprints = new ArrayList<ShoucangModel>();
	/**
	 * Holds a fixed default until onResume replaces it with the current area id; it is appended to
	 * footprint detail URLs.
	 */
	private String city="4525062";
	/**
	 * Stays empty until onResume finds an account, so URLs built before then carry an empty
	 * userid.
	 */
	private String userid="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// 网络工具
		mNetUtil = new NetUtil(getActivity());
		// 图片工具
		mPictureUtil = new FrPictureSelectUtil(this, this);

		view = inflater.inflate(R.layout.fragment_personal, container,false);
		mApp = (PadApplication) getActivity().getApplication();
		mAppData = mApp.getAppData();
		// init reads mAppData to decide whether to fetch, so the two lines above must run first.
		init(view);
		return view;
	}

	public  void init(View view){
		lst=(HorizontalListView) view.findViewById(R.id.horizon_listview_audiobook);
		footprintAdapter = new FootprintListAdapter(context, footprints);
		lst.setAdapter(footprintAdapter);
		lst.setOnItemClickListener(this);
		// Fetches only when both the account and the body's user id are present; otherwise the
		// list stays hidden until a fetch returns items.
		if (mAppData.getAccount() != null && !TextUtils.isEmpty(mAppData.getBody().getUserid())) {
			footprint();
		}else{
			lst.setVisibility(View.GONE);
		}

		mLatQuanbu_Order=(LinearLayout) view.findViewById(R.id.lat_quanbu_order);
		mLatQuanbu_Order.setOnClickListener(this);
		mLatZuji=(LinearLayout) view.findViewById(R.id.lat_zuji);
		mLatZuji.setOnClickListener(this);
		mImageCircle=(RoundshapeImageview) view.findViewById(R.id.round_image_view);
		mImageCircle.setOnClickListener(this);
		mLatSetting=(LinearLayout) view.findViewById(R.id.lat_setting);
		mLatSetting.setOnClickListener(this);
		mtxtzhuce=(TextView) view.findViewById(R.id.txt_zhuce);
		mtxtzhuce.setOnClickListener(this);
		mTxtdenglu=(TextView) view.findViewById(R.id.txt_denglu);
		
		mLatShoucang=(RelativeLayout) view.findViewById(R.id.lat_shoucang);
		mLatShoucang.setOnClickListener(this);
		mLatTuijian=(LinearLayout) view.findViewById(R.id.lat_tuijianma);
		mLatTuijian.setOnLongClickListener(this);
		mTxtCode=(TextView) view.findViewById(R.id.txt_per_code);
	}

	@Override
	public void onResult(String path, Bitmap bitmap) {
		// Only the bitmap is shown; the path is not used here.
		mImageCircle.setImageBitmap(bitmap);
		
	}
	@Override
	public boolean onLongClick(View v){
		boolean flag = false;
		switch (v.getId()) {
		case R.id.lat_tuijianma:
			// onResume writes the text as a three-character prefix plus the code, so a length
			// above 3 means a code exists; for example "推荐码AB12" becomes "AB12".
			if(mTxtCode.getText().toString().length()>3){
				String code =mTxtCode.getText().toString().substring(3);
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("Label", code);
				cm.setPrimaryClip(mClipData);
				Tools.toastInfo(context, "已复制");
				flag = true;
				}else{
					Tools.toastInfo(context, "没有推荐码");
				}
			break;

		default:
			break;
		}
		// Returning true consumes the long press only when something was copied.
		return flag;
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lat_shoucang://收藏
			if (mAppData.getAccount() != null && !TextUtils.isEmpty(mAppData.getBody().getUserid())) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), ShoucangActivity.class);
				// Started through the host activity, so the result goes to the activity rather
				// than to this fragment.
				getActivity().startActivityForResult(intent,REQUEST_CODE);
			}else{
				Tools.toastInfo(context, "请先登录");
			}
			break;
		case R.id.round_image_view://编辑头像
			if (mAppData.getAccount() != null && !TextUtils.isEmpty(mAppData.getBody().getUserid())) {
				// Signed-in users pick a new avatar; signed-out users are sent to registration
				// instead.
				mPictureUtil.pictureSelect();
				
			}else{
				Intent intent=new Intent();
				intent.setClass(getActivity(), RegisterActivity.class);
				getActivity().startActivityForResult(intent,REQUEST_CODE);
			}
			
			break;
		// Settings is the one screen here opened without a sign-in check.
		case R.id.lat_setting:  //设置
			Intent intent=new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
			getActivity().startActivityForResult(intent,REQUEST_CODE);
			
			break;
		case R.id.txt_zhuce: //注册
			if (mAppData.getAccount() != null && !TextUtils.isEmpty(mAppData.getBody().getUserid())) {
				   
				}else{
					Intent intents=new Intent();
					intents.setClass(getActivity(), RegisterActivity.class);
					getActivity().startActivityForResult(intents,REQUEST_CODE);
				}
			
			break;
		case R.id.lat_zuji: //足迹
			if (mAppData.getAccount() != null && !TextUtils.isEmpty(mAppData.getBody().getUserid())) {
			Intent intent1=new Intent();
			intent1.setClass(getActivity(), ZujiActivity.class);
			getActivity().startActivityForResult(intent1,REQUEST_CODE);
			}else{
				Tools.toastInfo(context, "请先登录");
			}
			break;
		case R.id.lat_quanbu_order://全部订单
			if (mAppData.getAccount() != null && !TextUtils.isEmpty(mAppData.getBody().getUserid())) {
				Intent inten= new Intent();
				inten.setClass(getActivity(), Order_My_activity.class);
				// Unlike the other screens, this one is started from the fragment itself, so its
				// result comes to this fragment's onActivityResult.
				startActivityForResult(inten, REQUEST_CODE);
			}else{
				Tools.toastInfo(context, "请先登录");
			}
			break;
		
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item's type picks the target: "1" opens VideoActivity, "2" opens LookActivity, and
		// "5" or any other value does nothing.
		if("1".equals(footprints.get(position).getType())){//视频
			final String URL=footprints.get(position).getUrl();
			Intent intent=new Intent();
			// Location, city and userid are joined with "&", so the stored URL must already carry
			// a query; "...?id=7" becomes "...?id=7&x=..&y=..&city=..&userid=..".
			intent.putExtra("url", URL+"&"+"x="+mApp.getMyLongitudeX()
					+"&y="+mApp.getMyLatitudeY()+"&city="+city+"&userid="+userid);
			intent.setClass(context, VideoActivity.class);
			getActivity().startActivityForResult(intent, REQUEST_CODE);
		}else if("2".equals(footprints.get(position).getType())){
			final String URL=footprints.get(position).getUrl();
			Intent intent=new Intent();
			intent.putExtra("url", URL+"&"+"x="+mApp.getMyLongitudeX()
					+"&y="+mApp.getMyLatitudeY()+"&city="+city+"&userid="+userid);
			intent.setClass(context, LookActivity.class);
			getActivity().startActivityForResult(intent, REQUEST_CODE);
		}else if("5".equals(footprints.get(position).getType())){
			//活动
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume so URLs follow the currently selected area.
		city = mAppData.getArea().getAreaid();
		Account account = mAppData.getAccount();
		  
		// Runs before the account check, so the network helper is refreshed whether or not a user
		// is signed in.
		mNetUtil.setBody(getActivity());
		if (account != null) {
			userid = account.getUserid();
			if (lst.getVisibility() == View.VISIBLE) {
				lst.getVisibility();
			}
			mLatTuijian.setVisibility(View.VISIBLE);
			mtxtzhuce.setVisibility(View.GONE);
			mTxtdenglu.setVisibility(View.VISIBLE);
			mTxtdenglu.setText(account.getNickname());
			// An empty code leaves only the prefix, which onLongClick then reports as having no
			// code.
			mTxtCode.setText(String.format("推荐码%1$s", TextUtils.isEmpty(account.getCode()) ? "" :account.getCode()));

			// 设置头像
			ImageUtil.getInstance(context).displayImage(account.getIconUrl(),
					mImageCircle);

			// Reloads on every resume while signed in, so returning from another screen shows
			// current footprints.
			footprint();

		} else {
			// The signed-out views are reset only while the signed-in name is showing.
			if (mTxtdenglu.getVisibility() == View.VISIBLE) {
				lst.setVisibility(View.GONE);
				mLatTuijian.setVisibility(View.GONE);
				mtxtzhuce.setVisibility(View.VISIBLE);
				mTxtdenglu.setVisibility(View.GONE);
				// 设置头像
				ImageUtil.getInstance(context).displayImage(
						"drawable://" + R.drawable.xcround, mImageCircle);
			}
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded so the picture helper can finish a pick and report the bitmap through
		// onResult.
		mPictureUtil.onResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 获取足迹 **/
	private void footprint() {//我的足迹
		JSONObject param = new JSONObject();
		try {
			// The request sends offset 0 and orderNum 10 as a JSON string; the catch only guards
			// the checked exception of put.
			param.put("offset", 0);
			param.put("orderNum", 10);
		} catch (JSONException e1) {
		}
		mNetUtil.invokeIntf("wode/F50061", param.toString(),
				new Boolean[] { false, false }, new NetUtil.CallBack<String>() {

					@Override
					public void onAfter(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t);
							JSONObject result = jsonObject
									.getJSONObject("result");
							JSONArray datas = result
									.getJSONArray("datas");
							Gson gson = new Gson();
							// Cleared before refilling so repeated resumes do not duplicate
							// entries.
							footprints.clear();
							for (int i = 0; i < datas.length(); i++) {
								JSONObject item = (JSONObject) datas
										.get(i);
								// Each entry of result.datas is mapped field by field into a
								// ShoucangModel through Gson.
								ShoucangModel footprint = gson.fromJson(
										item.toString(), ShoucangModel.class);
								footprints.add(footprint);
							}
							// An empty result leaves the list's visibility unchanged instead of
							// hiding it.
							if (footprints.size() > 0) {
								lst.setVisibility(View.VISIBLE);
							}
							footprintAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}
}
