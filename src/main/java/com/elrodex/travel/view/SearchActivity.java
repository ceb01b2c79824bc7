/*
 * Runs a keyword search and shows the hits in a list. A search starts either from the keyboard's
 * Go action with type "-1" or from a tap on the book, video or audio layout with type "0", "1" or
 * "2". Each search goes through NetUtil.invokeSearch. Its callback switches between the result
 * panels and the no-result panel and refills the single adapter. Each row's click target is chosen
 * by the row's own type string and opens a video screen or a web page screen. The web page url is
 * built with city and userid, which are read once from the application data.
 */
package com.elrodex.travel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.Shoucang_1Model;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.XCRoundRectImageView;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTxtBack;
	private EditText mEdtSearch;
	private ListView mLst;
	private LinearLayout mLatJieguo,mLatList,mLatWujieguo;
	/**
	 * Request code passed when a picture-text row opens LookActivity for a result.
	 */
	public final static int REQUEST_CODE = 0;
	private ShoucangAdapter shoucangAdapter;
	private TextView mTxtSearch;
	private NetUtil mNetUtil;
	private PadApplication mApp;
	private final int page = 0;
	/**
	 * Captured once in onCreate and appended to LookActivity urls, so a change in the application
	 * data later is not seen by this screen.
	 */
	private String city;
	private String userid;
	//图文，视频，音频
	private LinearLayout mLatBook, mLatVideo, mLatAudio;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mApp = (PadApplication) this.getApplication();
		// Needs the application data and its body to be loaded before this screen opens; a null at
		// either step throws before any view is wired.
		city = mApp.getAppData().getBody().getCity();
		userid = mApp.getAppData().getBody().getUserid();
		// 实例化
		mNetUtil = new NetUtil(this);
		init();
	}

	public void init() {
		mLatJieguo = (LinearLayout) findViewById(R.id.lat_suosou_jieguo);// 结果集布局
		mLatList = (LinearLayout) findViewById(R.id.lat_listview);//列表布局
		mLst = (ListView) findViewById(R.id.lst_search);//结果集
		// The adapter is created empty and attached once; every later search swaps its contents
		// through dataSetChanged instead of creating a new adapter.
		shoucangAdapter = new ShoucangAdapter(SearchActivity.this);
		mLst.setAdapter(shoucangAdapter);
		mTxtSearch = (TextView) findViewById(R.id.txt_jieguo);	
		mLatWujieguo = (LinearLayout) findViewById(R.id.lat_wu_jieguo);//无结果集
		mEdtSearch = (EditText) findViewById(R.id.et);
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flg = false;
				// Only the Go action is handled; any other action returns false so the framework's
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Keyboard searches use type "-1", which is separate from the three category
					// types used by the layout taps.
					search("-1", mEdtSearch.getText().toString());
					flg = true;

				}
				return flg;
			}
		});
		mTxtBack = (TextView) findViewById(R.id.txt_back);
		mTxtBack.setOnClickListener(this);
		//图文，视频，音频
		mLatBook = (LinearLayout) findViewById(R.id.lat_book);
		mLatBook.setOnClickListener(this);
		mLatVideo = (LinearLayout) findViewById(R.id.lat_voide);
		mLatVideo.setOnClickListener(this);
		mLatAudio = (LinearLayout) findViewById(R.id.lat_audio);
		mLatAudio.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The text is read before the switch, so each category tap searches whatever is in the box
		// at that moment, including an empty string.
		String keyword = mEdtSearch.getText().toString();
		switch (v.getId()) {
		case R.id.txt_back:
			finish();
			break;
		case R.id.lat_book:
			search("0", keyword);
			break;
		case R.id.lat_voide:
			search("1", keyword);
			break;
		case R.id.lat_audio:
			search("2", keyword);
			break;
		default:
			break;
		}
	}
	/**
	 * type is "-1" from the keyboard or "0", "1", "2" from the book, video and audio layouts, and
	 * is passed to invokeSearch unchanged together with the keyword.
	 */
	private synchronized void search(String type, String keyword){ 
		mNetUtil.invokeSearch(type, keyword, new NetUtil.CallBack<List<Shoucang_1Model>>() {

			@Override
			public void onAfter(List<Shoucang_1Model> t) {
				// A null or empty list both take the no-result branch; only a list with at least
				// one item replaces the shown results.
				if (t != null && t.size()>0) {
					mLatWujieguo.setVisibility(View.GONE);
					mLatJieguo.setVisibility(View.VISIBLE);
					mLatList.setVisibility(View.VISIBLE);
					shoucangAdapter.dataSetChanged(t);
				}else {
					mLatWujieguo.setVisibility(View.VISIBLE);
					// The box is read again when the callback runs, so typing "abc" with no hits
					// shows 'abc', quoted, in the no-result text.
					mTxtSearch.setText("'"+mEdtSearch.getText().toString()+"'");
					mLatJieguo.setVisibility(View.GONE);
					mLatList.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Keeps its own list, which only dataSetChanged refills, so the caller's list is never held.
	 */
	class ShoucangAdapter extends BaseAdapter {
		private final Context context;
		private final List<Shoucang_1Model> resultList = new ArrayList<Shoucang_1Model>();
		public ShoucangAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.search_item,
					null);
			final ViewHolder viewholder = new ViewHolder();
			viewholder.mIagesrc = (XCRoundRectImageView) view.findViewById(R.id.iage_photo);
			viewholder.mTxttitle = (TextView) view.findViewById(R.id.txt_title);
			viewholder.mTxtContent = (TextView) view.findViewById(R.id.txt_content);
			viewholder.mTxtPrice = (TextView) view.findViewById(R.id.txt_price);
			viewholder.mTxtDegree = (TextView) view.findViewById(R.id.txt_degree);
			viewholder.mLatZuLieBiao = (LinearLayout) view.findViewById(R.id.lat_zuji_liebiao);
			// The row model is taken by position and captured as final by the click listeners
			// below, so a click acts on the item the row was built for.
			final Shoucang_1Model result = resultList.get(position);
			ImageUtil.getInstance(context).displayImage(result.getImgUrl(), viewholder.mIagesrc);
			viewholder.mTxttitle.setText(result.getTitle());
			viewholder.mTxtContent.setText(result.getSubTitle());
			viewholder.mTxtDegree.setVisibility(View.GONE);
			// The type string picks both the label and the click action: "1" opens the video
			// screen, "0" opens the web page screen, and "2" only sets a label with no listener,
			// so any other value leaves the row without either.
			if ("1".equals(result.getType())) {
				viewholder.mTxtPrice.setText("视频专题");
				viewholder.mLatZuLieBiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only title, subtitle and path are copied into the SpecialDto sent as the
						// "special" extra.
						SpecialDto special = new SpecialDto();
						special.setTitle(result.getTitle());
						special.setSubTitle(result.getSubTitle());
						special.setPath(result.getPath());
						Intent intent = new Intent(context, com.elrodex.travel2.view.VideoActivity.class);
						intent.putExtra("special", special);
						startActivity(intent);
					}
				});
			} else if ("0".equals(result.getType())) {
				viewholder.mTxtPrice.setText("图文专题");
				viewholder.mLatZuLieBiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String URL = result.getUrl();
						Intent intent = new Intent();
						// The extra parameters are joined after the stored url with "&". For url
						// "u?a=1", x 1.5, y 2.5, city "c" and userid "7" the result is
						// "u?a=1&x=1.5&y=2.5&city=c&userid=7". Coordinates are read from mApp at
						// click time.
						intent.putExtra("url", URL +"&"+"x="+mApp.getMyLongitudeX()+"&y="+mApp.getMyLatitudeY()+"&city="+city+"&userid="+userid);
						intent.setClass(SearchActivity.this, LookActivity.class);
						startActivityForResult(intent, REQUEST_CODE);
					}
				});
			} else if ("2".equals(result.getType())) {
				viewholder.mTxtPrice.setText("音频专题");
			}
			return view;
		}
		
		/**
		 * Clears first and then copies the item references, so each call fully replaces the rows,
		 * and notifyDataSetChanged makes the list rebuild them.
		 */
		public void dataSetChanged(List<Shoucang_1Model> resultList) {
			this.resultList.clear();
			this.resultList.addAll(resultList);
			notifyDataSetChanged();
		}
		
		/**
		 * Built anew in every getView call and never set as the view's tag, so it only groups that
		 * row's views for the current call.
		 */
		class ViewHolder {
			private XCRoundRectImageView mIagesrc;
			private TextView mTxttitle;
			private TextView mTxtContent;
			private TextView mTxtPrice;
			private LinearLayout mLatZuLieBiao;
			private TextView mTxtDegree;
		}
	}
	
	
	
}
