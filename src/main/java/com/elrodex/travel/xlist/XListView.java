/*
 * Grows and shrinks a header and a footer row as the finger drags past the top or bottom of the
 * list, and calls the listener's onRefresh or onLoadMore when a drag is released far enough.
 * onTouchEvent drives it: moves change the header height or footer padding by a fraction of the
 * drag, and the release decides whether to start. The flags mPullRefreshing and mPullLoading hold
 * the busy state until the caller ends it with stopRefresh or stopLoadMore. Loading can also start
 * by tapping the footer once setPullLoadEnable(true) has been called.
 */
package com.elrodex.travel.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header that is pulled down from the top to refresh and a footer that is
 * pulled up from the bottom, or clicked, to load more. Both are built here. The header is always
 * the list's first row, so item positions start at 1.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** The header and footer follow the finger by this fraction of its travel. */
	private static final float OFFSET_RATIO = 1.8f;

	private IXListViewListener mListViewListener;
	/** Its one child, mHeaderContent, is as high as the header is pulled. */
	private final LinearLayout mHeaderView;
	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final LinearLayout mFooterView;
	private final TextView mFooterHint;
	/** Pull beyond which a release refreshes or loads; also the header's height while refreshing. */
	private final int mPullDistance;
	/**
	 * Current header height in pixels, never negative; zero means the header is hidden.
	 */
	private int mHeaderVisibleHeight;
	/**
	 * Current footer bottom padding in pixels, never negative; it measures how far the footer is
	 * pulled up.
	 */
	private int mFooterPull;
	/**
	 * -1 marks that no earlier touch point is known, so the next move starts measuring from
	 * itself.
	 */
	private float mLastY = -1;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	/**
	 * False by default, so the footer hint stays gone and pulls past the bottom are ignored until
	 * enabled.
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mFooterAdded;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels; at density 2 this is 120 px.
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);

		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderView = new LinearLayout(context);
		// Height 0 keeps the header collapsed until a pull grows it.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setText("查看更多");
		mFooterHint.setGravity(Gravity.CENTER);
		// Two thirds of the pull distance, e.g. 80 px at density 2.
		mFooterHint.setMinHeight(mPullDistance * 2 / 3);
		mFooterHint.setVisibility(View.GONE);
		mFooterView.addView(mFooterHint);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last row.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderHint.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		mHeaderTime.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterHint.setOnClickListener(enable ? new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		} : null);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/** Ends a refresh and hides the header. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/** Ends a load. */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	private void setHeaderHeight(int height) {
		mHeaderVisibleHeight = Math.max(height, 0);
		mHeaderContent.getLayoutParams().height = mHeaderVisibleHeight;
		mHeaderContent.requestLayout();
		// While refreshing the hint keeps "正在刷新..." whatever the height; otherwise it flips once
		// the pull passes mPullDistance.
		if (!mPullRefreshing)
			mHeaderHint.setText(mHeaderVisibleHeight > mPullDistance ? "松开刷新数据" : "下拉刷新");
	}

	private void setFooterPull(int pull) {
		mFooterPull = Math.max(pull, 0);
		// Bottom padding makes the footer taller without moving its text off the bottom of the
		// list.
		mFooterHint.setPadding(0, 0, 0, mFooterPull);
		if (!mPullLoading)
			mFooterHint.setText(mFooterPull > mPullDistance ? "松开载入更多" : "查看更多");
	}

	private void startLoadMore() {
		if (mPullLoading)
			return;
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null)
			mListViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1)
				mLastY = ev.getRawY();
			// Positive when the finger moves down, negative when it moves up.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				// A 90 px drag grows the header by 90 / 1.8 = 50 px; an upward drag shrinks it,
				// down to 0.
				setHeaderHeight(mHeaderVisibleHeight + (int) (deltaY / OFFSET_RATIO));
				// Keeps the list scrolled to the header row while it is resized.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				setFooterPull(mFooterPull - (int) (deltaY / OFFSET_RATIO));
			}
			break;
		default:
			// Any other action, such as up or cancel, counts as a release and resets the start
			// point.
			mLastY = -1;
			if (mHeaderVisibleHeight > 0) {
				// A refresh starts only when the header was pulled past mPullDistance and none is
				// running.
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderVisibleHeight > mPullDistance) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					if (mListViewListener != null)
						mListViewListener.onRefresh();
				}
				// During a refresh the header settles at mPullDistance; otherwise it collapses to
				// 0.
				setHeaderHeight(mPullRefreshing ? mPullDistance : 0);
			}
			if (mFooterPull > 0) {
				// A release past mPullDistance starts loading; the footer springs back either way.
				if (mFooterPull > mPullDistance)
					startLoadMore();
				setFooterPull(0);
			}
			break;
		}
		// The list still handles every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
