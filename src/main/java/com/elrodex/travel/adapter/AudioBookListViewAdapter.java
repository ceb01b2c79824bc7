/*
 * Lists audio items and lets one of them play at a time through the shared Player singleton. Each
 * SpecialDto carries an isPlay flag, and a row shows one icon when its flag is false and the other
 * when it is true. The click handlers reset every flag, set at most one, and call
 * notifyDataSetChanged so all rows are rebuilt from the flags. On each rebuild the playing row
 * hands its SeekBar to the Player.
 */
package com.elrodex.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.Player;
import com.elrodex.travel.util.RoundAngleImageView;
import com.elrodex.travel.util.XCRoundRectImageView;

import java.util.List;

/**
 * 音博适配器
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class AudioBookListViewAdapter extends BaseAdapter {
	// Kept by reference; the click handlers change the isPlay flags of its items in place.
	private final List<SpecialDto> audioBookList;
	private final Context context;

	public AudioBookListViewAdapter(List<SpecialDto> audioBookList,
			Context context) {
		this.audioBookList = audioBookList;
		this.context = context;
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

	private static class ViewHolder {
		private XCRoundRectImageView mIagesrc;
		private TextView mTxtTitle;
		public ImageView mIageStop;
		public ImageView mIageStart;
		private TextView mTxtSinger;
		private SeekBar progressBar;
		private RoundAngleImageView mFatBeijing;
		private TextView mTxtAudioTime;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each call inflates a fresh row and looks up its views; convertView is ignored.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.audio_book_list_item, null);

		final ViewHolder viewholder = new ViewHolder();

		viewholder.mIagesrc = (XCRoundRectImageView) convertView
				.findViewById(R.id.iage_photo);
		viewholder.mIageStart = (ImageView) convertView
				.findViewById(R.id.image_start);
		viewholder.mIageStop = (ImageView) convertView
				.findViewById(R.id.image_stop);
		viewholder.mTxtTitle = (TextView) convertView
				.findViewById(R.id.txt_title);
		viewholder.mTxtSinger = (TextView) convertView
				.findViewById(R.id.txt_singer);
		viewholder.progressBar = (SeekBar) convertView
				.findViewById(R.id.myprobar);
		viewholder.mFatBeijing = (RoundAngleImageView) convertView
				.findViewById(R.id.fat_beijing);
		viewholder.mTxtAudioTime = (TextView) convertView
				.findViewById(R.id.txt_audio_time);
		
		// Drawable alpha runs from 0 to 255, so 100 makes the overlay background about 39% opaque.
		viewholder.mFatBeijing.getBackground().setAlpha(100);
		convertView.setTag(viewholder);

		final SpecialDto audioB = audioBookList.get(position);

		ImageUtil.getInstance(context).displayImage(audioB.getCover(),
				viewholder.mIagesrc);
		viewholder.mTxtTitle.setText(audioB.getTitle());
		viewholder.mTxtSinger.setText("讲演 " + audioB.getAuther());
		viewholder.mTxtAudioTime.setText(audioB.getLenght());
		Log.e("测试条目"+position, audioB.isPlay+"");
		// mIageStop is shown while the item is not playing and acts as the play control;
		// mIageStart is shown while it plays and acts as the stop control.
		viewholder.mIageStop.setVisibility(audioB.isPlay?View.GONE:View.VISIBLE);
		viewholder.mIageStart.setVisibility(audioB.isPlay ? View.VISIBLE
				: View.GONE);
		// The playing row's new SeekBar takes over the shared Player's progress.
		if (audioB.isPlay) {
			Player.getInstance(context).init(viewholder.progressBar);
		}

		// Starts this item: binds the Player to this row's SeekBar before playUrl, then clears
		// isPlay on every item and sets it on this one, so exactly one item is flagged. The
		// rebuild from notifyDataSetChanged then redraws every row's icons from the flags.
		viewholder.mIageStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "音乐播放请稍等", Toast.LENGTH_SHORT).show();
				Log.e("================================", "+++++++++++++++++++++++++++++++++++++++++");
				Player player = Player.getInstance(context);
				player.init(viewholder.progressBar).playUrl(audioB);
				viewholder.mIageStart.setVisibility(View.VISIBLE);
				Toast.makeText(context, "播放中", Toast.LENGTH_SHORT).show();
				for (SpecialDto info : audioBookList) {
					info.setPlay(false);
				}
				audioB.setPlay(true);
				Log.e("List集合", audioBookList.toString());
				viewholder.mIageStop.setVisibility(View.GONE);
				notifyDataSetChanged();
			}
		});
		viewholder.mIageStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops playback through setPlayable(false) and clears every flag, so after the
				// rebuild no row is marked as playing.
				Player.getInstance(context).setPlayable(false);
				for (SpecialDto info : audioBookList) {
					info.setPlay(false);
				}
				viewholder.mIageStop.setVisibility(View.VISIBLE);
				viewholder.mIageStart.setVisibility(View.GONE);
				notifyDataSetChanged();
			}
		});
		

		return convertView;
	}
}
