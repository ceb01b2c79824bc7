/*
 * Shows a grid of image-text items fetched five at a time; tapping an item opens its detail URL in
 * LookActivity. init posts the area id, an optional user id and an offset taken from page. It
 * appends the parsed items to SpecialDtoList and rebuilds the adapter over that shared list.
 * Refresh and load-more wait five seconds through a Handler, then either reset page or keep it,
 * and call init again. page is read by the background request and advanced in onPostExecute.
 */
package com.elrodex.travel.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel.util.PullableGridView;
import com.elrodex.travel.util.XCRoundRectImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageTextActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener
{
	  
	   	private Context context;
	    private PullableGridView mpullableLst;
	    private ImageButton mBtnBack;
	    private  imageAdapter imagetextAdapter;
	    /**
	     * Shared across fetches: each successful reply appends to it, refresh clears it, and every
	     * adapter built by init wraps this same list.
	     */
	    private final List<SpecialDto> SpecialDtoList = new ArrayList<SpecialDto>();
	    /**
	     * Offset of the next request. It starts at 0 and grows by 5 per successful reply, matching
	     * orderNum 5, so the second fetch asks from offset 5 and the third from 10.
	     */
	    private int page=0;
	    private PadApplication mApp;
	    private PullToRefreshLayout mpulltoRefreshLat;
	    public static final int TYPE_IMAGE_TEXT=0;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	    	// The map SDK is initialized with the application context before super.onCreate and
	    	// the layout inflation.
	    	SDKInitializer.initialize(getApplicationContext());
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_imagetext);
		    context=getApplicationContext();
		    mApp=(PadApplication) this.getApplication();
		    // init starts before the grid is looked up; this works because onPostExecute is posted
		    // to the main thread, so it runs only after onCreate returns and mpullableLst is set.
		    init();
		    mpulltoRefreshLat= (PullToRefreshLayout) findViewById(R.id.refresh_view);
		    mpullableLst=(PullableGridView) findViewById(R.id.content_view);
		    mpulltoRefreshLat.setOnRefreshListener(this);
		    mBtnBack=(ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		 mBtnBack.setOnClickListener(new View.OnClickListener()
		    {
			@Override
			public void onClick(View v)
			{
					finish();
			}
		  });
	  }
	  public void init() {
			new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					JSONObject body = new JSONObject();
					try {
						// The area id is always sent; userid is added only when an account exists.
						body.put("city", mApp.getAppData().getArea().getAreaid());
						if(mApp.getAppData().getAccount()!=null){
						  body.put("userid", mApp.getAppData().getAccount().getUserid());}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 JSONObject  param=new JSONObject();
					 try {
					
						 param.put("offset", page);
						 param.put("orderNum", 5);
						 param.put("type", TYPE_IMAGE_TEXT);
					 } catch (JSONException e) {
						e.printStackTrace();
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("body", body.toString());
					map.put("param", param.toString());
					// The body and param JSON strings are sent as two separate form fields.
					return HttpUtils.submitPostData("http://www.travel.example:9090/shopService/kankan/F10018", map, "utf-8");
				}

				@SuppressWarnings("static-access")
				@Override
				protected void onPostExecute(String result) {
					try {
						String json=new String(URLDecoder.decode(result , "UTF-8"));
						JSONObject j=new JSONObject(json);
						String code= j.getString("code");
						String desc=j.getString("description");
						// The character count of the code picks the branch: three parses the page,
						// four or five shows the description, and any other length does nothing
						// and leaves page unchanged.
						if(code.length()==3)
						{
							// page advances before the items are parsed, so a JSON error later in
							// this block still moves the offset on by 5.
							page=page+5;
							JSONObject obj=j.getJSONObject("result");
							// These three results are discarded; the calls only require the fields
							// to exist, and a missing one throws JSONException and skips the whole
							// page.
							obj.getString("offset");
							obj.getString("size");
							obj.getString("total");
							JSONArray ImageTextList=obj.getJSONArray("datas");
							 for(int i=0;i<ImageTextList.length();i++)
				                	{
				                		JSONObject imgtxtList =(JSONObject)ImageTextList.get(i);
				                		SpecialDto sp=new SpecialDto();
				                		// Every field is read with getString, so an item that
				                		// lacks any key stops parsing of it and the items after
				                		// it; items already added stay in the list.
				                		sp.setAuther(imgtxtList.getString("auther"));
				                		sp.setCollectionNum(imgtxtList.getString("collectionNum"));
				                		sp.setCommentNum(imgtxtList.getString("commentNum"));
				                		sp.setCover(imgtxtList.getString("cover"));
				                		sp.setDetail(imgtxtList.getString("detail"));
				                		sp.setDetailUrl(imgtxtList.getString("detailUrl"));
				                		sp.setId(imgtxtList.getString("id"));
				                		sp.setIsCollection(imgtxtList.getString("isCollection"));
				                		sp.setLenght(imgtxtList.getString("lenght"));
				                		sp.setPath(imgtxtList.getString("path"));
				                		sp.setSubTitle(imgtxtList.getString("subTitle"));
				                		sp.setTarget(imgtxtList.getString("target"));
				                		sp.setTitle(imgtxtList.getString("title"));
				                		sp.setVisitNum(imgtxtList.getString("visitNum"));
				                		SpecialDtoList.add(sp);
				                	}
						  // After each page a new adapter and click listener are set; the grid
						  // rebinds to the whole accumulated list, with the application's
						  // longitude and latitude captured as strings.
						  imagetextAdapter = new imageAdapter(SpecialDtoList,getApplicationContext(),String.valueOf(mApp.getMyLongitudeX()),String.valueOf(mApp.getMyLatitudeY()));
				    	  mpullableLst.setAdapter(imagetextAdapter);
				    	  mpullableLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    		  @Override
				    		  public void onItemClick(AdapterView<?> parent, View view,
				    					int position, long id) {
				    				Toast.makeText(getApplicationContext(), "点击"+position, Toast.LENGTH_SHORT).show();
				    				Toast.makeText(ImageTextActivity.this,
				    						" Click on "
				    								+ parent.getAdapter().getItemId(position),
				    						Toast.LENGTH_SHORT).show();
				    				// A grid item tap passes the bare detail URL; the image tap in
				    				// getView appends location and user query parameters instead.
				    				String URL = SpecialDtoList.get(position).getDetailUrl();
									Intent intent = new Intent();
									intent.putExtra("url", URL);
									intent.setClass(context, LookActivity.class);
									startActivityForResult(intent,0);
				    			  }
								});
						}
						else if(code.length()==4)
							{
								Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
							}
							else if(code.length()==5)
							{
								Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
							}
				} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
							catch (JSONException e) {
							e.printStackTrace();
						}
					
				}
			}.execute();
		}
	    /**
	     * Adapter over the shared list; tapping a cover image opens the item's detail URL with x,
	     * y, city and userid appended.
	     */
	    class imageAdapter extends BaseAdapter
	    
	    {
	    	private final List<SpecialDto> imagetxtlist;
	    	/**
	    	 * city and userid are read from app data once, when the adapter is built, so account
	    	 * changes show up only after the next fetch rebuilds it.
	    	 */
	    	private final String city=mApp.getAppData().getBody().getCity();
	    	private final String userid=mApp.getAppData().getBody().getUserid();
			private final String y;
			private final String x;
			private final Context context;
			public imageAdapter(List<SpecialDto> imagetxtlist,
					Context context,String x,String y)
			{
				super();
				this.imagetxtlist = imagetxtlist;
				this.context = context;
				this.x=x;
				this.y=y;
			}
			@Override
			public int getCount() {
				return imagetxtlist.size();
			}
			@Override
			public Object getItem(int position) {
				return imagetxtlist.get(position);
			}
			@Override
			public long getItemId(int position) {
				// The id is simply the row position.
				return position;
			}
			@Override
			public View getView(int position, View convertView,
					final ViewGroup parent) {
				
					ViewHolder viewholder;
				  // Rows are inflated once and then reused; the holder caches the image and title
				  // views in the row's tag.
				  if (convertView == null) 
			      {
				         convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, null);
				         convertView.getLayoutParams();
				         viewholder = new ViewHolder();
				  	 	 viewholder.mIageVideo = (XCRoundRectImageView) convertView.findViewById(R.id.img_list_item);
				  	 	 viewholder.mTxtdescribe = (TextView) convertView.findViewById(R.id.text_list_item);
				         convertView.setTag(viewholder);
			      } else
			    	  viewholder=(ViewHolder) convertView.getTag();
				  final SpecialDto imagetxtmodel= imagetxtlist.get(position);

		  				 ImageUtil.getInstance(context).displayImage(imagetxtmodel.getCover(), viewholder.mIageVideo);
		  			 
		  	 	 viewholder.mIageVideo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("点击","----------------");
					String URL = imagetxtmodel.getDetailUrl();
					Intent intent = new Intent();
					// Only '&' separators are added and no '?' is inserted; for example page?id=1
					// with x=2 and y=3 becomes page?id=1&x=2&y=3&city=...&userid=....
					intent.putExtra("url", URL+"&"+"x="+x+"&"+"y="+y+"&"+"city="+city+"&"+"userid="+userid);
					intent.setClass(ImageTextActivity.this, LookActivity.class);
					startActivityForResult(intent,0);
					}
				});
		  	 	 
		  				 viewholder.mTxtdescribe.setText(imagetxtmodel.getTitle());
		  				 
				      return convertView;
			    }
			class ViewHolder
				    {
					  private XCRoundRectImageView mIageVideo;
				      private TextView mTxtdescribe;
				        
				    }

	    	
	    }
	    
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			  // The Handler uses the calling thread's looper. After 5000 ms it resets page, starts
			  // a fetch and clears the list. The clear comes before onPostExecute can append,
			  // because the fetch result is posted to the same thread later.
			  new Handler() {
				@Override
				public void handleMessage(Message msg) 
				{
					page=0;
					init();
					  SpecialDtoList.clear();
					  Toast.makeText(getApplicationContext(), "刷新成功", Toast.LENGTH_SHORT).show();
					  // The indicator is closed as succeeded right after the fetch starts, before
					  // its reply arrives.
					  pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				
				}

			}.sendEmptyMessageDelayed(0, 5000);
			
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			 new Handler() {
 				@Override
 				public void handleMessage(Message msg) {
 					// Load-more keeps page, so the fetch asks from the offset left by the last
 					// successful reply and appends its items to the list.
 					init();
 					Toast.makeText(getApplicationContext(), "加载成功", Toast.LENGTH_SHORT).show();
 					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);

 				}
 			}.sendEmptyMessageDelayed(0, 5000);
			 
		}

	   }
