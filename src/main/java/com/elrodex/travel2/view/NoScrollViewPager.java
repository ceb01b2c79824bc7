/*
 * Gates the pager's drag handling behind one flag that both touch entry points check.
 */
package com.elrodex.travel2.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes unless setNoScroll(false) is called; setCurrentItem still
 * changes the page.
 */
public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The && short-circuits, so while noScroll is true super never sees the event and its drag
		// state is not touched.
		return !noScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting leaves touches to the page's child views, so their own clicks still
		// work while swiping is off.
		return !noScroll && super.onInterceptTouchEvent(ev);
	}
}
