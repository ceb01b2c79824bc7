/*
 * Fetches two text values from the server and shows each one with a label. onCreate binds the back
 * button and both text views, then calls init. init requests the values on a background thread and
 * writes them on the UI thread in onPostExecute. The views must be bound before init runs, because
 * onPostExecute writes into them.
 */
package com.elrodex.travel.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanyuwomenActivity extends BaseActivity
{
	
	private ImageButton mBtnBack;
	private TextView mEdtGYWM;
	private TextView mEdtFKDZ;
    public static final int Mars=0;

    
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_guanyuwomen);
			mBtnBack=(ImageButton) findViewById(R.id.ibtn_menu_titlebar);
			mBtnBack.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			mEdtGYWM=(TextView) findViewById(R.id.edt_guanyuwomen);
			mEdtFKDZ=(TextView) findViewById(R.id.edt_fankuidizhi);
			init();
		}
	    

	    public void init(){
	     	new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					JSONObject body = new JSONObject();

					try {
						
						// The city and userid sent here are fixed strings, not read from app
						// state.
						body.put("city", "4525062");
						body.put("userid", "32806");
					
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Map<String, String> map = new HashMap<String, String>();
					map.put("body", body.toString());

					// Runs on the background thread; the raw reply string is handed to
					// onPostExecute.
					return HttpUtils.submitPostData("http://www.travel.example:9090/shopService/wode/F50098", map, "utf-8");

				}

				@Override
				protected void onPostExecute(String result) 
				{
				
					try {
						
						// The reply is URL-decoded as UTF-8 before it is parsed as JSON.
						String json=new String(URLDecoder.decode(result , "UTF-8"));
						JSONObject j=new JSONObject(json);
						String code= j.getString("code");
						String desc=j.getString("description");
						// The branch depends on how many characters the code has: three fills the
						// views, four or five shows the description as a toast, and any other
						// length does nothing.
						if(code.length()==3)
						{
							JSONObject obj=j.getJSONObject("result");
							

							String about=obj.getString("about");
							String feedback=obj.getString("feedback");
							// An empty about or feedback value leaves that view's current text in
							// place.
							if(!TextUtils.isEmpty(about))
							{
								mEdtGYWM.setText("关于我们地址:"+about);
							}
							if(!TextUtils.isEmpty(feedback))
							{
								mEdtFKDZ.setText("反馈网址:"+feedback);
							}
						
						}
						else if(code.length()==4)
						{
							Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
						}
						else if(code.length()==5)
						{
							Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
						}
					} 
					
					catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
			}.execute();

	    }
}
