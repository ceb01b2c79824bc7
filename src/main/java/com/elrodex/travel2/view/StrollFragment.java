/*
 * Shows a list of spots for the user's position and opens a spot's detail screen when a row is
 * tapped. onCreateView saves the app's current city and builds the list, and building it starts
 * the first load. onResume reloads only when the app's city has changed. refresh posts the stored
 * longitude and latitude to the "guangguang/F20024" interface, and its callback swaps the parsed
 * spots into mInfos. That shared list feeds both the adapter rows and the click lookup.
 */
package com.elrodex.travel2.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.xlist.XListView;
import com.elrodex.travel2.entity.SpotDto;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逛逛
 */
public class StrollFragment extends Fragment implements AdapterView.OnItemClickListener{
	private PadApplication mApp;
	private Context mContext;
	private ItemAdapter mAdapter;
	private NetUtil mNetUtil;
	
	private final List<SpotDto> mInfos=new ArrayList<>();
	/**
	 * City used for the last load, which onResume compares against the app's current city.
	 */
	private String city;
	private XListView lv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		mNetUtil=new NetUtil(getActivity());
		mApp=(PadApplication)getActivity().getApplication();
		city=mApp.getAppData().getBody().getCity();
		View v=inflater.inflate(R.layout.fragment_stroll2, null);
		init(v);
		return v;
	}
	
	
	private void init(View v){
		lv=(XListView)v.findViewById(R.id.xlst_stroll2);
		// With pull-to-load and pull-to-refresh off, the list is loaded only from init and
		// onResume.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		lv.setOnItemClickListener(this);
		mAdapter=new ItemAdapter();
		lv.setAdapter(mAdapter);
		refresh();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// getItemId returns the row position, so id is the index of the tapped spot in mInfos.
		SpotDto dto=mInfos.get((int)id);
		Intent intent=new Intent(mContext,SpotActivity.class);
		intent.putExtra("spot", dto);
		startActivity(intent);
	}
	@Override
	public void onResume() {
		mNetUtil.setBody(getActivity());
		String currentCity=mApp.getAppData().getBody().getCity();
		// Reloads only when the app's city differs from the one last loaded, then keeps it.
		if(!city.equals(currentCity)){
			city=currentCity;
			refresh();
		}
		super.onResume();
	}

	private void refresh(){
		// Request body is {"x": longitude, "y": latitude}; if a put fails, the exception is
		// ignored and the request still goes out with the keys added so far.
		JSONObject data=new JSONObject();
		try {
			data.put("x", mApp.getMyLongitudeX());
			data.put("y", mApp.getMyLatitudeY());
		} catch (JSONException e) {}
		mNetUtil.invokeIntf("guangguang/F20024", data.toString(), new NetUtil.CallBack<String>(){
			@Override
			public void onAfter(String data) {
				try{
					JSONObject o=new JSONObject(data);
					JSONArray array=o.getJSONArray("result");
					Gson gson=new Gson();
					// The list is replaced only after every item has been read, so a response
					// without the "result" array or with an unreadable item keeps the previous
					// spots shown.
					List<SpotDto> infos=new ArrayList<>();
					for(int i=0,size=array.length();i<size;i++){
						o=array.getJSONObject(i);
						SpotDto dto=gson.fromJson(o.toString(), SpotDto.class);
						infos.add(dto);
					}
					mInfos.clear();
					mInfos.addAll(infos);
					mAdapter.notifyDataSetChanged();
				}catch(Exception e){}
			}
		});
	}

	
 /**
  * Caches one row's child views; getView stores it as the row's tag so the lookups run once per
  * inflated row.
  */
 class ItemHolder{
	ImageView ic;
	TextView browse;
	TextView distance;
	TextView name;
	TextView pinyin;
	
	ItemHolder(View v){
		ic=(ImageView)v.findViewById(R.id.img_spot_ic);
		browse=(TextView)v.findViewById(R.id.txt_spot_browse);
		distance=(TextView)v.findViewById(R.id.txt_spot_distance);
		name=(TextView)v.findViewById(R.id.txt_spot_name);
		pinyin=(TextView)v.findViewById(R.id.txt_spot_pinyin);
	}
	
	public void initData(SpotDto dto){
		ImageUtil.getInstance(mContext).displayImage(dto.getPicUrl(), ic);
		// For example, a visit count of 12 shows as "12次 浏览" and a distance of 3.5 as "距您 3.5KM".
		browse.setText(dto.getVisitNum()+"次 浏览");
		distance.setText("距您 "+dto.getDistance()+"KM");
		name.setText(dto.getName());
		pinyin.setText(dto.getNamePinYin());
	}
}


 private class ItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public SpotDto getItem(int position) {
			return mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView already carries its holder in its tag; only a new row is
			// inflated and given a holder.
			View v=convertView;
			ItemHolder h=null;
			
			if(v==null){
				LayoutInflater inflater=LayoutInflater.from(mContext);
				v=inflater.inflate(R.layout.item_spot, parent,false);
				h=new ItemHolder(v);
				v.setTag(h);
			}else{
				h=(ItemHolder)v.getTag();
			}
			
			SpotDto dto=mInfos.get(position);
			
			h.initData(dto);
			
			return v;
		}
		
	}


 
}
