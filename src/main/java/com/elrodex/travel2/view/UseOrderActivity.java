/*
 * Shows one ordered good from the "good" intent extra: its icon, name, quantity and title, plus a
 * list of its codes. If the extra is missing, the activity finishes without binding any views. The
 * codes are filtered first, and each kept code is shown by LstAdapter as a single black text row.
 */
package com.elrodex.travel2.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel.model.codeListDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel2.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UseOrderActivity extends BaseActivity {
	private Context context;
	private OrderGoodDto good;
	
	private ImageView img;
	private TextView name;
	private TextView count;
	private ListView code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_userorder);
		context=this;
		
		good=(OrderGoodDto)getIntent().getSerializableExtra("good");
		
		if(good!=null){
			img=(ImageView)findViewById(R.id.img_useorder_good);
			name=(TextView)findViewById(R.id.txt_useorder_goodname);
			count=(TextView)findViewById(R.id.txt_useorder_count);
			code=(ListView)findViewById(R.id.lst_useorder);
			
			ImageUtil.getInstance(this).displayImage(good.getGoodsIconUrl(), img);
			name.setText(good.getGoodsName());
			// For example, a quantity of 3 shows as "3件".
			count.setText(good.getNum()+"件");
			setMyTitleText(good.getGoodsName());
			// only codes with status "1" are listed
			List<codeListDto> unusedCodes=new ArrayList<>();
			for(codeListDto dto:good.getCodeList()){
				if("1".equals(dto.getStatus())){
					unusedCodes.add(dto);
				}
			}
			code.setAdapter(new LstAdapter(unusedCodes));
		}else{
			finish();
		}
	}

/**
 * Adapter over the filtered codes. Each row is a bare TextView holding the code string.
 */
class LstAdapter extends BaseAdapter{
	List<codeListDto> codes;
	LstAdapter(List<codeListDto> l){
		codes=l;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing on size().
		return codes==null? 0:codes.size();
	}

	@Override
	public codeListDto getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built for every call, and convertView is not reused.
		TextView v=new TextView(context);
		// The dimension is read in pixels and set as the text size in pixels.
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x50));
		v.setTextColor(Color.BLACK);
		v.setText(codes.get(position).getCode());
		return v;
	}
	
}
	
	
}
