/*
 * Shows a pull-to-refresh list of audio items fetched page by page, with play and stop controls on
 * each row. onCreate binds the adapter to specialDtoList and starts the first load. onRefresh
 * resets page to 0 and onLoadMore advances it by 5; both call refresh, whose callback appends or
 * replaces the list, notifies the adapter and ends the layout's matching animation. The adapter
 * reads the same list object that dataSetChanged rewrites. Playback goes through the shared
 * Player, and each row's icon comes from the item's isPlay flag and the player's current dto.
 */
package com.elrodex.travel.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.Player;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel.util.RoundAngleImageView;
import com.elrodex.travel.util.XCRoundRectImageView;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioLiebiaoActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout mpulltoRefreshLat;
	private NetUtil mNetUtil;
	private ListView mpullableLst;
	private AudioBookListViewAdapter_item audiobookadapter;
	/**
	 * Offset sent to the server, in steps of 5; a pull-down resets it to 0.
	 */
	private int page=0;
	/**
	 * refresh types: 0 for the first load, 1 for pull-down, 2 for load-more; only types 1 and 2
	 * end a layout animation.
	 */
	public static final int INITIAL_LOAD = 0;
	private ImageButton mBtnBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_liebiao);	
		mNetUtil = new NetUtil(this);
		
		mpulltoRefreshLat =(PullToRefreshLayout) findViewById(R.id.refresh_view);
		mpullableLst = (ListView) findViewById(R.id.content_view);
		// Field initializers run before onCreate, so specialDtoList already exists here; the
		// adapter stores this same list object.
		audiobookadapter = new AudioBookListViewAdapter_item(specialDtoList, this);
		mpullableLst.setAdapter(audiobookadapter);
		mpulltoRefreshLat.setOnRefreshListener(this);
		mBtnBack = (ImageButton)findViewById(R.id.ibtn_menu_titlebar);//...返回按钮
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		page = 0;
		// Type 0 makes the callback replace the list without finishing any layout animation, since
		// none was started.
		refresh(INITIAL_LOAD, mpulltoRefreshLat, 2, page);

	}
	
	private final List<SpecialDto> specialDtoList = new ArrayList<SpecialDto>();
	private void refresh(final int refreshType,
			final PullToRefreshLayout pullToRefreshLayout, int type, int page) {
		
		mNetUtil.invokeSpecialByType(type, page, new NetUtil.CallBack<List<SpecialDto>>() {

			@Override
			public void onAfter(List<SpecialDto> result) {
				// A load-more appends its page; the first load and a refresh replace the whole list
				// with this result.
				if (refreshType==2){
					specialDtoList.addAll(result);
				}else {
					audiobookadapter.dataSetChanged(result);
				}
				audiobookadapter.notifyDataSetChanged();
				if (refreshType==2){
					Toast.makeText(getApplicationContext(), "加载成功", Toast.LENGTH_SHORT).show();
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}else if (refreshType==1){
					Toast.makeText(getApplicationContext(), "刷新成功", Toast.LENGTH_SHORT).show();
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}				
			}
		});
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page = 0;
		refresh(1, pullToRefreshLayout, 2, page);

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// page is advanced before the call: after a fresh start or refresh, load-mores request 5,
		// then 10, then 15.
		refresh(2, pullToRefreshLayout, 2, page = page + 5);
	}

	/**
	 * audioBookList is the activity's specialDtoList, so the outer list's changes show in getCount
	 * and getView after notifyDataSetChanged.
	 */
	class AudioBookListViewAdapter_item extends BaseAdapter {
		private final List<SpecialDto> audioBookList;
		private final Context context;
		 Player player;
		public AudioBookListViewAdapter_item(List<SpecialDto> audioBookList,
				Context context) {
			super();
			this.audioBookList = audioBookList;
			this.context = context;
			player = Player.getInstance(context);
		}

		@Override
		public int getCount() {
			return audioBookList.size();
		}

		@Override
		public Object getItem(int position) {
			return audioBookList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and a new holder and attaches new click listeners bound
			// to this position's item.
			View view = LayoutInflater.from(context).inflate(
					R.layout.audio_book_list_item, null);
			final ViewHolder viewholder = new ViewHolder();
			viewholder.mIagesrc = (XCRoundRectImageView) view.findViewById(R.id.iage_photo);
			viewholder.mIageStart =(ImageView) view.findViewById(R.id.image_start);
			viewholder.mIageStop =(ImageView) view.findViewById(R.id.image_stop);
			viewholder.mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
			viewholder.mTxtSinger = (TextView) view.findViewById(R.id.txt_singer);
			viewholder.progressBar = (SeekBar) view.findViewById(R.id.myprobar);
			viewholder.mFatBeijing = (RoundAngleImageView) view.findViewById(R.id.fat_beijing);
			viewholder.mTxtAudioTime = (TextView) view.findViewById(R.id.txt_audio_time);
			// An alpha of 100 out of 255 leaves the background about 39% opaque.
			viewholder.mFatBeijing.getBackground().setAlpha(100);
			view.setTag(viewholder);	
			
			final SpecialDto audioB = audioBookList.get(position);
			
			ImageUtil.getInstance(context).displayImage(audioB.getCover(), viewholder.mIagesrc);
			viewholder.mTxtTitle.setText(audioB.getTitle());
			viewholder.mTxtSinger.setText("讲演 "+audioB.getAuther());
			viewholder.mTxtAudioTime.setText(audioB.getLenght());
			Log.e("测试条目"+position, audioB.isPlay+"");
			// The isPlay flag picks the icon. The check below then forces the start icon if the
			// player is playing a dto with this row's path, and shows its progress on this row's bar.
			viewholder.mIageStop.setVisibility(audioB.isPlay ? View.GONE : View.VISIBLE);
			viewholder.mIageStart.setVisibility(audioB.isPlay ? View.VISIBLE : View.GONE);
			// The player's state overrides the flag, and init binds the playing item's progress to
			// this row's SeekBar. This needs player.dto to be set whenever isPlay() is true.
			if (player.isPlay()&&player.dto.getPath().equals(audioB.getPath())) {
				viewholder.mIageStop.setVisibility(View.GONE);
				viewholder.mIageStart.setVisibility(View.VISIBLE);
				player.init(viewholder.progressBar);
			}
			viewholder.mIageStop.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "音乐播放请稍等", Toast.LENGTH_SHORT)
					.show();
					// init returns the player, so playUrl runs on the same object after the
					// SeekBar is bound.
					player.init(viewholder.progressBar).playUrl(audioB);
 					viewholder.mIageStart.setVisibility(View.VISIBLE);
					Toast.makeText(context, "播放中", Toast.LENGTH_SHORT)
					.show();
					// Clearing every flag before setting this item's flag leaves at most one item
					// marked as playing when the rows are rebuilt.
					for (SpecialDto info : audioBookList) {
						info.setPlay(false);
					}
					audioB.setPlay(true);
					Log.e("List集合", audioBookList.toString());
					viewholder.mIageStop.setVisibility(View.GONE);
					notifyDataSetChanged();
				}
			});
			
			viewholder.mIageStart.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					player.setPlayable(false);
					
					// With every flag cleared, each rebuilt row shows the stop icon unless the
					// player-state check in getView still matches that row.
					for (SpecialDto info : audioBookList) {
						info.setPlay(false);
					}
					viewholder.mIageStop.setVisibility(View.VISIBLE);
					viewholder.mIageStart.setVisibility(View.GONE);
					notifyDataSetChanged();

				}
			});
			return view;
		}
		/**
		 * An empty dtos leaves the list empty; because this is the adapter's own list, getCount
		 * reflects the change at once.
		 */
		private void dataSetChanged(List<SpecialDto> dtos){
			specialDtoList.clear();
			specialDtoList.addAll(dtos);
		}
		class ViewHolder {
			private XCRoundRectImageView mIagesrc;
			private TextView mTxtTitle;
			private TextView mTxtSinger;
			private SeekBar progressBar;
			private RoundAngleImageView mFatBeijing;
			public ImageView mIageStart;
			public ImageView mIageStop;
			private TextView mTxtAudioTime;
		}

	}


}
