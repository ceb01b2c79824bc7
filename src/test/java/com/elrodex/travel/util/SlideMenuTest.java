/*
 * Checks that SlideMenu opens and closes. It adds a 200 px menu view and a full-size main
 * FrameLayout to a 320 x 480 SlideMenu. It then calls openMenu and reads the scroll offset and
 * isMainScreenShowing. Finally a tap right of the menu must scroll it back to 0. Each step idles
 * the main looper so that scrolling the menu posts has finished before the assertions.
 */
package com.elrodex.travel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** openMenu slides the menu (first child) into view; a tap on the main screen closes it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideMenuTest {

	@Test
	public void opensAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlideMenu slideMenu = new SlideMenu(activity);
		// The menu's 200 px width is the distance openMenu has to scroll, which the -200 check
		// below depends on.
		slideMenu.addView(new View(activity), new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
		slideMenu.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The 320 px width leaves the main screen 120 px visible (200..320) once the menu is open.
		activity.setContentView(slideMenu, new ViewGroup.LayoutParams(320, 480));
		idle();
		assertTrue(slideMenu.isMainScreenShowing());

		// The open menu shows as a scrollX of minus the menu width: -200 for the 200 px menu.
		slideMenu.openMenu();
		idle();
		assertFalse(slideMenu.isMainScreenShowing());
		assertEquals(-200, slideMenu.getScrollX());

		// x = 250 is on the main screen's visible part, right of the menu.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The DOWN and UP both use time 0 and y = 100, so they form one tap with no movement.
			MotionEvent event = MotionEvent.obtain(0, 0, action, 250, 100, 0);
			slideMenu.dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
		assertTrue(slideMenu.isMainScreenShowing());
		assertEquals(0, slideMenu.getScrollX());
	}

	/**
	 * Advances the main looper one simulated second, so scrolls the menu has posted have finished.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
