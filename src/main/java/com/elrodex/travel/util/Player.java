/*
 * Plays one audio URL at a time through a single shared MediaPlayer and reports progress once a
 * second on the main thread. playUrl stops any earlier player, builds a new one and prepares it
 * asynchronously. onPrepared starts playback only if playable is still true, then ticker sends the
 * position to the SeekBar in milliseconds and to the listener in whole seconds until playback
 * stops. stopPlayer clears the ticker, both flags and the player, and playUrl, onError and release
 * all go through it.
 */
package com.elrodex.travel.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import com.elrodex.travel.model.SpecialDto;

import java.io.IOException;

/**
 * 音频播放 (一个共用实例)：用 MediaPlayer 播放一个网址，播放中每秒报告已播放的秒数，
 * 并把进度显示在 init 给定的 SeekBar 上。
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {
	private static final String TAG = "Player";
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static Player instance;

	private final Context context;
	/**
	 * Bound to the main looper, so ticker, and with it every SeekBar update and listener call,
	 * runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer;
	/**
	 * True only between onPrepared and the next stopPlayer; getDuration and getCurrentPosition are
	 * called only while it holds.
	 */
	private boolean prepared;
	/**
	 * 要求播放: playUrl 后为 true，setPlayable(false)、播放完毕或出错后为 false
	 */
	private boolean playable;
	private SeekBar seekBar;
	private OnPlayerListener listener;
	/**
	 * 正在播放的专题 (playUrl(SpecialDto))；播放普通网址时为只带 path 的专题
	 */
	public SpecialDto dto;

	public interface OnPlayerListener {
		/**
		 * 主线程调用，time 为已播放的秒数
		 */
		void playTime(Integer time);
	}

	private Player(Context context) {
		// Keeps the application context, so the shared instance holds no activity; the failure
		// Toasts use it.
		this.context = context.getApplicationContext();
	}

	/**
	 * The context of the first call is the one kept; later contexts are ignored.
	 */
	public static synchronized Player getInstance(Context context) {
		if (instance == null) {
			instance = new Player(context);
		}
		return instance;
	}

	public void setOnPlayerListener(OnPlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * 准备下一次播放，不显示进度
	 */
	public Player init() {
		return init(null);
	}

	/**
	 * 准备下一次播放，进度显示在 seekBar 上 (原来的进度条归零；已准备好时即设其长度)
	 */
	public Player init(SeekBar seekBar) {
		// The old bar is reset only when a different bar replaces it, so passing the same bar
		// keeps its progress.
		if (this.seekBar != null && this.seekBar != seekBar) {
			this.seekBar.setProgress(0);
		}
		this.seekBar = seekBar;
		// onPrepared runs once per player, so if preparation already finished the new bar gets its
		// max here.
		if (seekBar != null && prepared) {
			seekBar.setMax(mediaPlayer.getDuration());
		}
		return this;
	}

	public void playUrl(SpecialDto dto) {
		playUrl(dto.getPath());
		// Set after the call because playUrl(String) replaces dto with a path-only object.
		this.dto = dto;
	}

	/**
	 * 停止当前的播放，从头播放 url (异步准备，准备好后开始)
	 */
	public void playUrl(String url) {
		// Stopping first keeps the old player's ticker and callbacks from touching the new state.
		stopPlayer();
		dto = new SpecialDto();
		dto.setPath(url);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			// Set only once prepareAsync returns without throwing; onPrepared reads it to decide
			// whether to start.
			playable = true;
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "cannot play " + url + ": " + e);
			// Leaves mediaPlayer null and playable false, while dto keeps the path-only object.
			stopPlayer();
			Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isPlay() {
		return playable;
	}

	/**
	 * false 暂停播放；true 继续播放 (还在准备时，准备好后开始)
	 */
	public void setPlayable(boolean playable) {
		// Play cannot be requested without a player; for example, after an error setPlayable(true)
		// leaves it false.
		this.playable = playable && mediaPlayer != null;
		// While preparing, only the flag changes, and onPrepared acts on it later.
		if (mediaPlayer == null || !prepared) {
			return;
		}
		if (this.playable) {
			mediaPlayer.start();
			// Removing before posting keeps a single ticker chain even when called twice.
			handler.removeCallbacks(ticker);
			handler.post(ticker);
		} else {
			handler.removeCallbacks(ticker);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	/**
	 * 停止播放并释放 MediaPlayer，不再向监听者和进度条报告
	 */
	public void release() {
		stopPlayer();
		dto = null;
		listener = null;
		seekBar = null;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (seekBar != null) {
			seekBar.setMax(mp.getDuration());
		}
		if (playable) {
			mp.start();
			handler.post(ticker);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing playable ends the ticker chain; the last report shows the final position.
		playable = false;
		handler.removeCallbacks(ticker);
		report();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "error " + what + "/" + extra);
		stopPlayer();
		Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			report();
			if (playable && mediaPlayer != null) {
				// The chain continues only while playback is wanted, so pausing or stopping ends
				// it after one more report.
				handler.postDelayed(this, 1000);
			}
		}
	};

	private void report() {
		if (mediaPlayer == null || !prepared) {
			return;
		}
		int position = mediaPlayer.getCurrentPosition();
		if (seekBar != null) {
			seekBar.setProgress(position);
		}
		if (listener != null) {
			// Milliseconds become whole seconds: 65432 ms reports 65.
			listener.playTime(position / 1000);
		}
	}

	private void stopPlayer() {
		handler.removeCallbacks(ticker);
		playable = false;
		prepared = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
