package com.elrodex.travel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Holds two children: first the menu, second the main screen. The menu lies to the left of the
 * main screen, as wide as its layout width asks; opening slides both to the right until the
 * menu shows. While the menu is open, a touch on the rest of the main screen closes it.
 */
public class SlideMenu extends ViewGroup {

	private final Scroller mScroller;
	private boolean mMenuOpen;
	private boolean mClosingTouch;

	public SlideMenu(Context context) {
		this(context, null);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public boolean isMainScreenShowing() {
		return !mMenuOpen;
	}

	public void openMenu() {
		mMenuOpen = true;
		scrollToState();
	}

	public void closeMenu() {
		mMenuOpen = false;
		scrollToState();
	}

	private int getMenuWidth() {
		return getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
	}

	private void scrollToState() {
		int to = mMenuOpen ? -getMenuWidth() : 0;
		mScroller.forceFinished(true);
		mScroller.startScroll(getScrollX(), 0, to - getScrollX(), 0, 300);
		removeCallbacks(mAnimation);
		postOnAnimation(mAnimation);
	}

	private final Runnable mAnimation = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postOnAnimation(this);
			}
		}
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			mClosingTouch = mMenuOpen && ev.getX() >= -getScrollX();
		return mClosingTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mClosingTouch)
			return super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP)
			closeMenu();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		if (getChildCount() > 0) {
			View menu = getChildAt(0);
			menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), height);
		}
		if (getChildCount() > 1)
			getChildAt(1).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int menuWidth = getMenuWidth();
		if (getChildCount() > 0)
			getChildAt(0).layout(-menuWidth, 0, 0, b - t);
		if (getChildCount() > 1)
			getChildAt(1).layout(0, 0, r - l, b - t);
		// Keeps an open menu in view when its width changes.
		if (mScroller.isFinished())
			scrollTo(mMenuOpen ? -menuWidth : 0, 0);
	}
}
