/*
 * Checks that NoScrollViewPager ignores a horizontal swipe at first and follows the same swipe
 * after setNoScroll(false). The test builds a real activity and gives the pager a three-page
 * adapter of TextViews. It lays the pager out at 300 × 400, then sends the same drag twice through
 * swipeLeft. swipeLeft replays the touch events and then runs the main looper, so any page turn
 * has settled before getCurrentItem is read.
 */
package com.elrodex.travel2.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A swipe turns no page until setNoScroll(false). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoScrollViewPagerTest {

	@Test
	public void swipesOnlyAfterSetNoScrollFalse() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NoScrollViewPager pager = new NoScrollViewPager(activity);
		// Three pages give a left swipe from page 0 somewhere to go. Each page's TextView is also
		// its key object, so isViewFromObject compares by identity.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				page.setText("page " + position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		activity.setContentView(pager, new ViewGroup.LayoutParams(300, 400));
		// Idling lets the pager measure, lay out and create its pages before the first touch
		// arrives.
		idle();

		swipeLeft(pager);
		assertEquals(0, pager.getCurrentItem());

		pager.setNoScroll(false);
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
	}

	private static void swipeLeft(View view) {
		// Seven events: DOWN at x=280, then five MOVEs stepping 50 px left every 20 ms (230, 180,
		// 130, 80, 30), then UP at x=-20. That is a 300 px drag over 120 ms, the full width of the
		// pager.
		for (int i = 0; i <= 6; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(0, i * 20, action, 280 - 50 * i, 200, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		// Running the main looper for a second lets the settle scroll finish before the caller
		// reads the current item.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
