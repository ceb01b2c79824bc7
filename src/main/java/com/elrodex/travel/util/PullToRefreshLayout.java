package com.elrodex.travel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one {@link Pullable} content view. Dragging down while the content is at its top shows
 * the head; released past the head's height it calls {@link OnRefreshListener#onRefresh}.
 * Dragging up while the content is at its bottom does the same with the foot and
 * {@link OnRefreshListener#onLoadMore}. The listener ends either with refreshFinish or
 * loadmoreFinish. The head and foot are built here, not in the layout.
 */
public class PullToRefreshLayout extends ViewGroup {

	/** Results passed to refreshFinish and loadmoreFinish. */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private int state = INIT;
	/** How far the content is moved: above 0 the head shows, below 0 the foot. */
	private float offset;
	private float target;
	private float lastY;
	private boolean pulling;
	/** Head and foot height, and the pull that triggers a refresh or load. */
	private final int refreshDist;
	private final TextView headView;
	private final TextView footView;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
		headView = stateView(context, "下拉刷新");
		footView = stateView(context, "上拉加载更多");
		addView(headView);
		addView(footView);
	}

	private static TextView stateView(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Ends a refresh, shows its result for a second, then hides the head. */
	public void refreshFinish(int refreshResult) {
		if (state != REFRESHING)
			return;
		headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		state = DONE;
		postDelayed(hide, 1000);
	}

	/** Ends a load, shows its result for a second, then hides the foot. */
	public void loadmoreFinish(int refreshResult) {
		if (state != LOADING)
			return;
		footView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
		state = DONE;
		postDelayed(hide, 1000);
	}

	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			state = INIT;
			headView.setText("下拉刷新");
			footView.setText("上拉加载更多");
			settleTo(0);
		}
	};

	/** Moves the content back to target a step every 10 ms. */
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			float step = Math.max(refreshDist / 10f, Math.abs(offset - target) / 5);
			if (Math.abs(offset - target) <= step)
				offset = target;
			else
				offset += offset < target ? step : -step;
			requestLayout();
			if (offset != target)
				postDelayed(this, 10);
		}
	};

	private void settleTo(float y) {
		target = y;
		removeCallbacks(settle);
		post(settle);
	}

	private View getContent() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView && child != footView)
				return child;
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getContent();
		Pullable pullable = content instanceof Pullable ? (Pullable) content : null;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			if (state == INIT)
				removeCallbacks(settle);
			break;
		case MotionEvent.ACTION_MOVE:
			// The layout follows half the finger's travel, so the pull feels resisted.
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			if (pullable == null || (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD))
				break;
			if (offset > 0 || (offset == 0 && dy > 0 && pullable.canPullDown())) {
				offset = Math.min(Math.max(offset + dy, 0), getMeasuredHeight());
				state = offset >= refreshDist ? RELEASE_TO_REFRESH : INIT;
				headView.setText(state == RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
			} else if (offset < 0 || (offset == 0 && dy < 0 && pullable.canPullUp())) {
				offset = Math.max(Math.min(offset + dy, 0), -getMeasuredHeight());
				state = -offset >= refreshDist ? RELEASE_TO_LOAD : INIT;
				footView.setText(state == RELEASE_TO_LOAD ? "释放立即加载" : "上拉加载更多");
			} else {
				break;
			}
			requestLayout();
			if (!pulling) {
				// The content stops handling this gesture, so no row is clicked or scrolled.
				pulling = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				headView.setText("正在刷新...");
				settleTo(refreshDist);
				if (mListener != null)
					mListener.onRefresh(this);
			} else if (state == RELEASE_TO_LOAD) {
				state = LOADING;
				footView.setText("正在加载...");
				settleTo(-refreshDist);
				if (mListener != null)
					mListener.onLoadMore(this);
			} else if (state == INIT && offset != 0) {
				settleTo(0);
			}
			if (pulling) {
				pulling = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int dist = MeasureSpec.makeMeasureSpec(refreshDist, MeasureSpec.EXACTLY);
		headView.measure(width, dist);
		footView.measure(width, dist);
		View content = getContent();
		if (content != null)
			content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int top = (int) offset;
		headView.layout(0, top - refreshDist, width, top);
		View content = getContent();
		if (content != null)
			content.layout(0, top, width, top + height);
		footView.layout(0, top + height, width, top + height + refreshDist);
	}
}
