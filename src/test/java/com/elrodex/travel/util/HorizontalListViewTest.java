/*
 * Checks that HorizontalListView's taps report the right item, using hand-built touch events run
 * through Robolectric. It lays out six 100 px items in a 300 px row and taps at x = 150. It then
 * drags the row 250 px to the left and taps at x = 10. The item-click listener writes the reported
 * parent and position into the two fields, and the assertions read them back. The touch helper
 * builds each event, and idle advances the main looper so layout and posted work finish before the
 * next check.
 */
package com.elrodex.travel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A tap reports the item under it with the row as parent, also after the row was dragged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalListViewTest {
	/**
	 * Written only by the item-click listener; -1 until a tap has been reported, so a missed click
	 * fails the position assertions.
	 */
	private AdapterView<?> clickedParent;
	private int clickedPosition = -1;

	@Test
	public void tapReportsPositionWithItselfAsParent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView row = new HorizontalListView(activity);
		// Every item is a fixed 100 x 50 view, so item n covers x = 100n..100n+100 in content
		// coordinates; the positions in the assertions follow from that.
		row.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] { "0", "1", "2", "3", "4", "5" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = new TextView(parent.getContext());
				item.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
				item.setText(getItem(position));
				return item;
			}
		});
		row.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickedParent = parent;
				clickedPosition = position;
			}
		});
		// With a 300 px width only items 0..2 fit before any drag, which is why the later tap
		// needs the drag to reach item 2 at x = 10.
		activity.setContentView(row, new ViewGroup.LayoutParams(300, 50));
		idle();

		// x = 150 lies in item 1's 100..200 span, and nothing has scrolled yet.
		tap(row, 150, 0);
		assertSame(row, clickedParent);
		assertEquals(1, clickedPosition);

		// Dragged 250 px to the left, item 2 (200..300) sits under x = 10.
		touch(row, 0, 0, MotionEvent.ACTION_DOWN, 280);
		// Five moves at 50 ms steps take the finger from 280 to 30, which is 250 px left in total;
		// all of them share the down time 0 as one gesture.
		for (int i = 1; i <= 5; i++)
			touch(row, 0, i * 50, MotionEvent.ACTION_MOVE, 280 - 50 * i);
		// The finger stays at x = 30 from 250 ms until it lifts at 900 ms, so the drag ends at
		// rest and the row is left at the 250 px offset.
		touch(row, 0, 800, MotionEvent.ACTION_MOVE, 30);
		touch(row, 0, 900, MotionEvent.ACTION_UP, 30);
		idle();
		// The tap uses time 2000 as its own down time, so it is a new gesture after the drag. With
		// the 250 px offset, x = 10 maps to content x = 260, which is inside item 2.
		tap(row, 10, 2000);
		assertEquals(2, clickedPosition);
	}

	/**
	 * A DOWN and an UP at the same x, 50 ms apart and sharing one down time, then idle so the
	 * click callback has run before the caller asserts.
	 */
	private static void tap(View view, float x, long time) {
		touch(view, time, time, MotionEvent.ACTION_DOWN, x);
		touch(view, time, time + 50, MotionEvent.ACTION_UP, x);
		idle();
	}

	/**
	 * y is fixed at 25, the middle of the 50 px tall row. The event comes from MotionEvent's pool
	 * and is recycled once dispatch returns.
	 */
	private static void touch(View view, long down, long time, int action, float x) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, 25, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Runs the main looper for one simulated second so layout passes and anything the view posted
	 * have run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
