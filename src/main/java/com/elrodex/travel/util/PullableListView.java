package com.elrodex.travel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that {@link PullToRefreshLayout} can pull: down when its first row is fully shown,
 * up when its last row is fully shown. An empty list can be pulled both ways.
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return canPullDown(this);
	}

	@Override
	public boolean canPullUp() {
		return canPullUp(this);
	}

	/** Also PullableGridView's rule. */
	static boolean canPullDown(AbsListView view) {
		if (view.getCount() == 0)
			return true;
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	static boolean canPullUp(AbsListView view) {
		if (view.getCount() == 0)
			return true;
		View last = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
		return view.getLastVisiblePosition() == view.getCount() - 1 && last != null
				&& last.getBottom() <= view.getMeasuredHeight();
	}
}
