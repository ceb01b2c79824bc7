/*
 * Shows the comments for one item, identified by the "specialId" intent extra, and lets a user
 * with an account post a new comment. init sends the list request and hands the parsed rows to the
 * adapter. The pull-to-refresh callbacks and a finished post all route back through init, with a
 * tag that decides which pull indicator to close. Fasong looks up the input box and send button
 * itself, so it must run after setContentView.
 */
package com.elrodex.travel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elrodex.travel.R;
import com.elrodex.travel.adapter.CommentAdapter;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.CommentDto;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity  extends BaseActivity implements PullToRefreshLayout.OnRefreshListener
{
	 
		private TextView mTxtTitle;
		private ImageButton mBtnBack;
		private Button mBtnFasong;
		private EditText mEdtContext;
	    
	    public static final int INITIAL_LOAD=0;
	    private String specialId;
	    private NetUtil mNetUtil;
	    private AppData mData;
	    private CommentAdapter commentAdapter;
	    /**
	     * Backing list given to the adapter at creation; the reply handler builds its own separate
	     * list and passes that to the adapter instead of adding here.
	     */
	    private final List<CommentDto> commentDtoList = new ArrayList<CommentDto>();
	    private PullToRefreshLayout mpulltoRefreshLat;
	    private ListView mpullableLst;

	    @Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_comment);
			// Shared app data; a null account here blocks posting in Fasong.
			mData = ((PadApplication) getApplication()).getAppData();
			mNetUtil=new NetUtil(this);
			specialId=(String) getIntent().getSerializableExtra("specialId");
			
			 mpulltoRefreshLat= (PullToRefreshLayout) findViewById(R.id.refresh_view);
			 mpullableLst = (ListView) findViewById(R.id.content_view);
			 mpulltoRefreshLat.setOnRefreshListener(this);
			 commentAdapter = new CommentAdapter(getApplicationContext(),commentDtoList);
			 mpullableLst.setAdapter(commentAdapter);
			mBtnBack=(ImageButton) findViewById(R.id.ibtn_menu_titlebar);
			mBtnBack.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			// The initial load passes no layout; this works because tag 0 never reaches
			// refreshFinish or loadmoreFinish, even when parsing fails.
			init(INITIAL_LOAD,null);
			Fasong();
		}
		// tag: 0 = initial load, 1 = pull-to-refresh, 2 = load more
		public void init(final int tag,final PullToRefreshLayout pullToRefreshLayout){
			
			
				JSONObject param = new JSONObject();
				try 
				{
					// Every request asks from offset 0 with a limit of 9999, so refresh and
					// load-more fetch the same rows as the initial load.
					param.put("offset", 0);
					param.put("orderNum",9999);
				    param.put("specialId", specialId);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				 mNetUtil.invokeIntf("kankan/F10012",param.toString(), true, new NetUtil.CallBack<String>() {

					@Override
					public void onAfter(String t) {

		        		try 
		        		{
		        			JSONArray CommentList = new JSONObject(t).getJSONObject("result").getJSONArray("datas");
		        			// An empty datas array leaves the adapter untouched and shows a toast
		        			// only on load-more.
		        			if(CommentList.length()!=0)
		        			{
		        				CommentDto cm = null;
			                	List<CommentDto> commentDtoList = new ArrayList<CommentDto>();
		            			Gson gson = new Gson();
			                	for(int i=0;i<CommentList.length();i++)
			                	{

			                		JSONObject cmList =(JSONObject)CommentList.get(i);
			                		cm = gson.fromJson(cmList.toString(), CommentDto.class);
			                		commentDtoList.add(cm);
			                		
			                	}
			                	CommentActivity.this.commentAdapter.DataSetChanged(commentDtoList);
			                	commentAdapter.notifyDataSetChanged();
		        			}else if(tag==2)
		        			{
		        				Toast.makeText(getApplicationContext(), "没有更多数据……", Toast.LENGTH_SHORT).show();
		        			}
		        			
			                
		        				// On a parsed reply the indicator is closed whether or not rows
		        				// came back, so the pull gesture ends; tag 0 falls to default.
		        				switch (tag) {
		    					case 1:
		    						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		    						break;
		    					case 2:
		    						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
		    						break;
		    					default:
		    						break;
		    					}
                		
						} catch (JSONException e) {
							// A malformed reply still closes the pull indicator with FAIL; tag 0
							// has no indicator, so nothing is done.
							if (tag == 1) {
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (tag == 2) {
								pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
							}
						}
					}
				});
			
		}
		public void Fasong()
		{
			mEdtContext=(EditText) findViewById(R.id.edt_possword);
			mBtnFasong=(Button) findViewById(R.id.btn_yanzhengma);
			mBtnFasong.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				
				// With no account the post is not sent and only a toast is shown.
				if(mData.getAccount()==null)
				{
					Tools.toastInfo(CommentActivity.this, "请先登录");
				}
				else{
					JSONObject param = new JSONObject();
					try{
							param.put("content",mEdtContext.getText().toString());
							param.put("specialId", specialId);
					} 
					catch (JSONException e){}
					 // When the reply arrives, whatever its content, the list reloads from offset
					 // 0 and the input box is cleared.
					 mNetUtil.invokeIntf("kankan/F10011",param.toString(),  new NetUtil.CallBack<String>() {

						@Override
						public void onAfter(String t) {
							init(INITIAL_LOAD,null);
							mEdtContext.setText("");
							commentAdapter.notifyDataSetChanged();
						} 
					});
					
					}
				}
			});
		
		}
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Tag 1 makes init close the refresh indicator once the reply is handled.
			init(1,pullToRefreshLayout);
			
		}
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Tag 2 makes init close the load-more indicator, or toast when no rows come back.
			init(2,pullToRefreshLayout);
			
		}

		
}
