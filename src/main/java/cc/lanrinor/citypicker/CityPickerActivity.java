/*
 * Shows the cities passed in the "areas" extra, sorted by the first letter of their pinyin, behind
 * a leading row for the located city, and stores the tapped city as the app's current area.
 * onCreate fills areas, inserts a placeholder at index 0 and works out locateState and locateArea
 * from the application's city name and longitude. CityAdapter reads those fields to draw each row,
 * and onItemClick maps a position back to an Area.
 */
package cc.lanrinor.citypicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.lanrinor.citypicker.model.LocateState;
import cc.lanrinor.citypicker.utils.PinyinUtils;
import cc.lanrinor.citypicker.utils.ToastUtils;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市选择: 第一行为定位城市，其后为 "areas" 按拼音首字母分组; 选中的城市成为当前区域
 */
public class CityPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final List<Area> areas = new ArrayList<Area>();
	private PadApplication mApp;
	private int locateState;
	private Area locateArea;// 定位城市对应的区域，未开通时为 null

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_city_picker);
		setMyTitleText("选择城市");
		mApp = (PadApplication) getApplication();
		ArrayList<Area> list = getIntent().getParcelableArrayListExtra("areas");
		if (list != null) {
			areas.addAll(list);
		}
		// Only the first letter is compared, and Collections.sort is stable, so areas sharing a
		// letter keep the order they had in the extra.
		Collections.sort(areas, new Comparator<Area>() {
			@Override
			public int compare(Area a, Area b) {
				return PinyinUtils.getFirstLetter(a.getPinyin()).compareTo(PinyinUtils.getFirstLetter(b.getPinyin()));
			}
		});
		// 定位行: 拼音 "0" 归入 "定位" 分组
		Area locate = new Area();
		// Added after sorting so the placeholder stays at index 0 and every list position equals
		// its index in areas.
		locate.setPinyin("0");
		areas.add(0, locate);
		String city = mApp.getMyCityName();
		if (!TextUtils.isEmpty(city)) {
			locateState = LocateState.SUCCESS;
			// Starts at 1 to skip the placeholder, whose name is never set; the first area whose
			// name is a prefix of the city name wins, so with areas Nan and Nanjing in that order,
			// city Nanjing matches Nan.
			for (int i = 1; i < areas.size(); i++) {
				if (locateArea == null && city.startsWith(areas.get(i).getName())) {
					locateArea = areas.get(i);
				}
			}
		} else {
			// With no city name, a longitude of exactly 0 is read as no fix yet (LOCATING), and
			// any other value counts as FAILED.
			locateState = mApp.getMyLongitudeX() == 0d ? LocateState.LOCATING : LocateState.FAILED;
		}
		ListView lst = (ListView) findViewById(R.id.lst_listview);
		lst.setAdapter(new CityAdapter());
		lst.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 yields locateArea, which is null when no area matched or no city name was
		// known.
		Area area = position == 0 ? locateArea : areas.get(position);
		if (area == null) {
			ToastUtils.showToast(this, locateState == LocateState.SUCCESS ? "当前城市暂未开通" : "未能定位当前城市");
			return;
		}
		AppData data = mApp.getAppData();
		data.setArea(area);
		data.getBody().setCity(area.getAreaid());
		finish();
	}

	class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_city, parent, false);
			}
			TextView letter = (TextView) view.findViewById(R.id.txt_letter);
			TextView name = (TextView) view.findViewById(R.id.txt_name);
			String section = PinyinUtils.getFirstLetter(areas.get(position).getPinyin());
			// 每组第一行显示分组名
			boolean first = position == 0 || !section.equals(PinyinUtils.getFirstLetter(areas.get(position - 1).getPinyin()));
			letter.setVisibility(first ? View.VISIBLE : View.GONE);
			letter.setText(section);
			if (position > 0) {
				name.setText(areas.get(position).getName());
			} else if (locateState == LocateState.SUCCESS) {
				name.setText(mApp.getMyCityName());
			} else {
				name.setText(locateState == LocateState.LOCATING ? "正在定位..." : "定位失败");
			}
			return view;
		}
	}
}
