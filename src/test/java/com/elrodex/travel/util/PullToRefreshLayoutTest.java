/*
 * Checks that PullToRefreshLayout starts a refresh or a load-more from the drag distance, and does
 * neither while a refresh is still open. It puts a three-row PullableListView in a 600 px tall
 * layout, so the list sits at its top and its bottom at once and both pull directions apply. The
 * drag helper sends a down, five evenly spaced moves and an up at x = 150, then idles. The
 * listener logs each callback in order into a list, and the assertions compare that list after
 * every drag.
 */
package com.elrodex.travel.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A drag down at the top past the head's height refreshes; a drag up at the bottom loads more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest {
	/**
	 * Callback log in call order. Comparing the whole list shows that nothing fired twice and
	 * nothing fired out of turn.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void pullDownRefreshesAndPullUpLoadsMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshLayout layout = new PullToRefreshLayout(activity);
		PullableListView list = new PullableListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		layout.addView(list);
		activity.setContentView(layout, new ViewGroup.LayoutParams(300, 600));
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				calls.add("load");
			}
		});
		// dist is the head height in pixels. Because the layout moves half as far as the finger, a
		// finger drag of 2 * dist pulls the layout exactly one head height.
		idle();
		// The layout follows half the finger; the head is 60dp high.
		int dist = (int) (60 * activity.getResources().getDisplayMetrics().density);

		// A finger drag of 2 * dist - 20 moves the layout dist - 10, which is 10 px short of the
		// head, so nothing is logged.
		drag(layout, 100, 100 + 2 * dist - 20);
		assertEquals(Arrays.asList(), calls);

		// A drag of 2 * dist + 40 moves the layout dist + 20, which is past the head, so exactly
		// one refresh is logged.
		drag(layout, 100, 100 + 2 * dist + 40);
		assertEquals(Arrays.asList("refresh"), calls);

		// While refreshing, a pull up starts nothing.
		drag(layout, 500, 500 - 2 * dist - 40);
		assertEquals(Arrays.asList("refresh"), calls);

		// Closes the open refresh. The two-second idle lets the layout finish whatever it posts
		// afterwards, so the same pull-up that was ignored before now logs a load.
		layout.refreshFinish(PullToRefreshLayout.SUCCEED);
		idle();
		// This starts at y = 500 and moves up by 2 * dist + 40, the mirror of the drag that
		// refreshed.
		drag(layout, 500, 500 - 2 * dist - 40);
		assertEquals(Arrays.asList("refresh", "load"), calls);
	}

	/**
	 * All events share the down time t. The finger reaches toY at the fifth move, 100 ms after the
	 * down, and lifts 20 ms later.
	 */
	private static void drag(ViewGroup view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, fromY);
		// Step i lies i/5 of the way. For example, 100 to 100 + 2 * dist + 40 moves (2 * dist +
		// 40) / 5 per step.
		for (int i = 1; i <= 5; i++)
			touch(view, t, t + i * 20, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 5);
		touch(view, t, t + 120, MotionEvent.ACTION_UP, toY);
		idle();
	}

	/**
	 * x is fixed at 150, the middle of the 300 px wide layout; only y varies.
	 */
	private static void touch(ViewGroup view, long down, long time, int action, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, 150, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Two seconds rather than one, so that timers the layout posts after a release or after
	 * refreshFinish have run before the next drag or assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
