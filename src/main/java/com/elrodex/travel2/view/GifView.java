package com.elrodex.travel2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from a raw resource in a loop, scaled to fit the view. While paused it keeps
 * showing the frame it stopped at; resuming goes on from there.
 */
public class GifView extends View {
	private Movie mMovie;
	/** Time the loop started at, shifted by pauses so that resuming continues the same frame. */
	private long mMovieStart;
	private int mCurrentAnimationTime;
	private boolean mPaused;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int movieResId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
		mMovieStart = SystemClock.uptimeMillis();
		mCurrentAnimationTime = 0;
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused) {
		mPaused = paused;
		if (!paused)
			mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
				resolveSize(mMovie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0)
			return;
		if (!mPaused) {
			int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
			mCurrentAnimationTime = (int) ((SystemClock.uptimeMillis() - mMovieStart) % duration);
		}
		mMovie.setTime(mCurrentAnimationTime);
		float scale = Math.min(getWidth() / (float) mMovie.width(), getHeight() / (float) mMovie.height());
		canvas.save();
		canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (!mPaused && getVisibility() == VISIBLE)
			postInvalidateOnAnimation();
	}
}
