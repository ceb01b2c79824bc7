package com.elrodex.travel2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.fragment.FragmentPersonal;
import com.elrodex.travel.fragment.FragmentSelect;
import com.elrodex.travel.fragment.FragmentLook;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The launcher opens through PadApplication with its four pages; the bottom bar and the pager switch them. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

	/**
	 * Runs the main looper, its clock moving with real time (page scrolls, timers), until for a second no reply from a
	 * background thread (network, images) has arrived; at most 15 s.
	 */
	public static void settle() throws InterruptedException {
		for (int quiet = 0, i = 0; quiet < 10 && i < 150; i++) {
			Thread.sleep(100);
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void fourPagesSwitchFromTheBottomBarAndThePagerWithTheTitle() throws Exception {
		BackendServer.ensureStarted();
		Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
		settle();
		assertTrue(RuntimeEnvironment.getApplication() instanceof PadApplication);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals(4, pages.getCount());
		assertTrue(pages.getItem(0) instanceof FragmentLook);
		assertTrue(pages.getItem(1) instanceof StrollFragment);
		assertTrue(pages.getItem(2) instanceof FragmentSelect);
		assertTrue(pages.getItem(3) instanceof FragmentPersonal);

		TextView title = (TextView) activity.findViewById(R.id.txt_title);
		View titlebar = activity.findViewById(R.id.lat_titlebar);
		int[] buttons = { R.id.rb_main_look, R.id.rb_main_select, R.id.rb_main_stroll, R.id.rb_main_personal };
		String[] titles = { "看看", "逛逛", "淘淘", "我的" };
		for (int i : new int[] { 2, 1, 3, 0 }) {
			activity.findViewById(buttons[i]).performClick();
			settle();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(titles[i], title.getText().toString());
			assertEquals(i == 3 ? View.GONE : View.VISIBLE, titlebar.getVisibility());
		}
		// the pager's own page change checks the bottom button and sets the title
		pager.setCurrentItem(3);
		settle();
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_main_personal)).isChecked());
		assertEquals(View.GONE, titlebar.getVisibility());
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_main_select)).isChecked());
		assertEquals("逛逛", title.getText().toString());
		assertEquals(View.VISIBLE, titlebar.getVisibility());
	}
}
