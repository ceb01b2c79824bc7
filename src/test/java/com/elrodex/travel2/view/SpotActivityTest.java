/*
 * Exercises SpotActivity, opened from the 逛逛 list with the device placed at 钟楼, and
 * PictureActivity, opened from a sub-spot row. start and openSpot record every ActivityController
 * they build in the static opened list. closeAll runs after each test, here and in
 * StrollFragmentTest; it destroys those activities and releases the shared Player so that no
 * playback carries into the next test. Before each test, ShadowMediaPlayer gets media info for the
 * served audio and collects every created player's shadow, so a test can see which URL was loaded
 * last. Asynchronous steps are awaited with MainScreenTest.waitFor or Main2ActivityTest.settle.
 */
package com.elrodex.travel2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.util.Player;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.BackendServer;

/** A spot's screen (banner, its audio, the sub-spot and feature tabs) and the picture of a sub-spot. */
@RunWith(RobolectricTestRunner.class)
public class SpotActivityTest {
	/**
	 * Base URL of the served audio; each expected source is a spot's file name plus a query, e.g.
	 * s1.wav?s=95.
	 */
	static final String AUDIO = "http://shop.example:9090/shopping/audio/";
	/**
	 * Static so that StrollFragmentTest.stroll can add its launcher and closeAll can see every
	 * controller. Each entry is meant to be destroyed exactly once.
	 */
	static final List<ActivityController<?>> opened = new ArrayList<>();
	/**
	 * Shadows of the MediaPlayers created during this test, in creation order; the last entry is
	 * the most recently created player.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@BeforeClass
	public static void server() throws Exception {
		BackendServer.ensureStarted();
	}

	/** The backend serves every audio guide the seed names; a missing one ("") can't be played, as on a device. */
	@Before
	public void audio() {
		// Every other source gets a 60000 ms duration and a 200 ms preparation delay, so play
		// starts a little after the tap.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource("")) ? null : new ShadowMediaPlayer.MediaInfo(60000, 200));
		// The listener is static in ShadowMediaPlayer. Registering it in each @Before points it at
		// this test instance's players list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void close() {
		closeAll();
	}

	/** Closes what the test opened and stops the shared player. */
	static void closeAll() {
		// pause, then stop, then destroy follows lifecycle order, so each activity's own teardown
		// code runs.
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		// Clearing the list keeps a later test from destroying these controllers a second time.
		opened.clear();
		// The player is released after the activities are gone, and through the application
		// context, so the next test starts with nothing playing.
		Player.getInstance(RuntimeEnvironment.getApplication()).release();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume. The controller is recorded
		// so that closeAll destroys it.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** At 钟楼, the screen of the spot in the given row of the 逛逛 list (1 the nearest: 钟楼, 西安城墙, 大雁塔). */
	static SpotActivity openSpot(int row) throws InterruptedException {
		// The location must be set before stroll builds the launcher, because the list distances
		// are measured from this point.
		StrollFragmentTest.locate(108.9470, 34.2600);
		ActivityController<Main2Activity> main = StrollFragmentTest.stroll();
		ListView list = (ListView) main.get().findViewById(R.id.xlst_stroll2);
		// Row 0 of the list is a header, so row n is the n-th nearest spot.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		// The intent the launcher recorded is replayed into a real SpotActivity, which start also
		// records in opened.
		SpotActivity spot = start(SpotActivity.class, shadowOf(main.get()).getNextStartedActivity());
		// Settling lets the spot's backend requests answer before the caller reads its views.
		Main2ActivityTest.settle();
		return spot;
	}

	/** The list of a tab: 0 the sub-spots, 1 the features. */
	static ListView tab(SpotActivity spot, int page) {
		ViewPager pager = (ViewPager) spot.findViewById(R.id.vp_spot);
		// Both tab fragments use the same id, lst_spotlst, for their list, so only the page index
		// picks the list. getView must already be non-null, which holds once setup has run.
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lst_spotlst);
	}

	private static int icon(View image) {
		// Returns the drawable resource the image was created from. The tests compare it with
		// R.drawable.play or pause to tell the button's state.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void theBannerTurnsWithItsDotsAndTheSpotsAudioPlaysWithItsTime() throws Exception {
		// Row 3 is 大雁塔, the third-nearest spot from 钟楼.
		SpotActivity spot = openSpot(3);
		assertEquals("大雁塔", text(spot.findViewById(R.id.txt_base_title)));
		ViewPager banner = (ViewPager) spot.findViewById(R.id.vp);
		assertEquals(3, banner.getAdapter().getCount());
		// Waiting for a page other than 0 shows that the banner advances on its own timer.
		MainScreenTest.waitFor(() -> banner.getCurrentItem() != 0);
		// Five dot views exist but the banner has three pages. So dots 0 to 2 are visible, dots 3
		// and 4 are GONE, and only the dot at the current page uses dot_focused.
		int[] dots = { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2, R.id.v_dot3, R.id.v_dot4 };
		for (int i = 0; i < dots.length; i++) {
			View dot = spot.findViewById(dots[i]);
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, dot.getVisibility());
			if (i < 3)
				assertEquals(i == banner.getCurrentItem() ? R.drawable.dot_focused : R.drawable.dot_normal,
						shadowOf(dot.getBackground()).getCreatedFromResId());
		}

		View play = spot.findViewById(R.id.imb_spot_play), loading = spot.findViewById(R.id.gif_londing);
		play.performClick();
		// The first player created during this test took the spot's own audio file.
		assertEquals(DataSource.toDataSource(AUDIO + "s1.wav?s=95"), players.get(0).getDataSource());
		// Until playback starts, the loading view replaces the play button.
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.INVISIBLE, play.getVisibility());
		// the first second played ends the loading
		MainScreenTest.waitFor(() -> play.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertEquals("00:01", text(spot.findViewById(R.id.txt_spot_time)));
		assertEquals(R.drawable.pause, icon(play));
		// The time label counts played seconds. Once it reaches 00:02, tapping again pauses and
		// the icon returns to play.
		MainScreenTest.waitFor(() -> text(spot.findViewById(R.id.txt_spot_time)).equals("00:02"));
		play.performClick();
		assertEquals(R.drawable.play, icon(play));
		// After settling, the label still reads 00:02, so the counter stopped along with the
		// player.
		Main2ActivityTest.settle();
		assertEquals("00:02", text(spot.findViewById(R.id.txt_spot_time)));
	}

	@Test
	public void subSpotsPlayTheirOwnAudioAndFeaturesOpenTheirGoodsWithThePagerAsHighAsTheTab() throws Exception {
		// 大雁塔 has three sub-spots and three features, so both tabs can be checked.
		SpotActivity spot = openSpot(3);
		ListView subs = tab(spot, 0), features = tab(spot, 1);
		ViewPager pager = (ViewPager) spot.findViewById(R.id.vp_spot);
		// Each sub-spot row shows its name, then its distance from the user, in list order.
		String[] names = { "大雁塔北广场 4.4KM", "大慈恩寺 4.7KM", "玄奘三藏院 4.9KM" };
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], text(subs.getChildAt(i).findViewById(R.id.txt_spot_name)) + " " + text(subs.getChildAt(i).findViewById(R.id.txt_spot_distance)));
		assertEquals(3, features.getCount());
		// The two lists differ in height, and the pager takes the height of the tab being shown,
		// starting with the sub-spot tab.
		assertTrue(subs.getLayoutParams().height != features.getLayoutParams().height);
		assertEquals(subs.getLayoutParams().height, pager.getLayoutParams().height);

		// a row plays its own audio; the header and the other rows show play
		View header = spot.findViewById(R.id.imb_spot_play);
		// The spot's own audio starts first, so the row tap below has to switch away from it to
		// the row's file.
		header.performClick();
		subs.getChildAt(1).findViewById(R.id.ly_ic).performClick();
		// The newest player holds row 1's own file, and the header has gone back to play.
		assertEquals(DataSource.toDataSource(AUDIO + "s1a.wav?s=60"), players.get(players.size() - 1).getDataSource());
		assertEquals(R.drawable.play, icon(header));
		subs.getChildAt(0).findViewById(R.id.ly_ic).performClick();
		assertEquals(DataSource.toDataSource(AUDIO + "s1c.wav?s=48"), players.get(players.size() - 1).getDataSource());
		// The row's icon turns to pause only some time after the tap, so the test waits for it.
		// The other row keeps play.
		MainScreenTest.waitFor(() -> icon(subs.getChildAt(0).findViewById(R.id.img_play)) == R.drawable.pause);
		assertEquals(R.drawable.pause, icon(subs.getChildAt(0).findViewById(R.id.img_play)));
		assertEquals(R.drawable.play, icon(subs.getChildAt(1).findViewById(R.id.img_play)));
		Main2ActivityTest.settle();
		// Settling before the check shows that playback holds and is not a transient state.
		assertTrue(Player.getInstance(spot).isPlay());
		// the playing row again stops it
		subs.getChildAt(0).findViewById(R.id.ly_ic).performClick();
		// Tapping the playing row stops the Player at once; the icon follows later, hence the wait
		// below.
		assertFalse(Player.getInstance(spot).isPlay());
		MainScreenTest.waitFor(() -> icon(subs.getChildAt(0).findViewById(R.id.img_play)) == R.drawable.play);
		assertEquals(R.drawable.play, icon(subs.getChildAt(0).findViewById(R.id.img_play)));

		// go: the route map to the row's place
		subs.getChildAt(2).findViewById(R.id.rb_spot_goto).performClick();
		Intent go = shadowOf(spot).getNextStartedActivity();
		assertEquals("com.elrodex.travel.view.BaiduLocationActivity", go.getComponent().getClassName());
		// The route intent carries the row place's longitude and latitude as x and y strings with
		// six decimals.
		assertEquals("108.965000,34.218800", go.getStringExtra("x") + "," + go.getStringExtra("y"));

		// Choosing the feature button pages to tab 1 and resizes the pager to the features list's
		// height.
		spot.findViewById(R.id.rb_spot_feature).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(features.getLayoutParams().height, pager.getLayoutParams().height);
		features.performItemClick(features.getChildAt(1), 1, 1);
		// The goods are fetched from the backend first, so the intent appears only after a wait.
		MainScreenTest.waitFor(() -> shadowOf(spot).peekNextStartedActivity() != null);
		Intent goods = shadowOf(spot).getNextStartedActivity();
		assertEquals(ShoppingMerchandiseActivity.class.getName(), goods.getComponent().getClassName());
		// The goods arrive as a Serializable GoodCartDto under the key GoodCarDto. Its title
		// equals the tapped feature's name, and it has at least one cover URL.
		GoodCartDto good = (GoodCartDto) goods.getSerializableExtra("GoodCarDto");
		assertEquals(text(features.getChildAt(1).findViewById(R.id.txt_feature_name)), good.getTitle());
		assertFalse(good.getCoverUrls().isEmpty());
		// Back on the sub-spot tab, the pager takes the sub-spot list's height again.
		spot.findViewById(R.id.rb_spot_spot).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(subs.getLayoutParams().height, pager.getLayoutParams().height);
	}

	@Test
	public void aClosedSpotScreenOpensNoGoodsAndKeepsItsSizeWhenAnotherOpens() throws Exception {
		SpotActivity spot = openSpot(3);
		ViewPager pager = (ViewPager) spot.findViewById(R.id.vp_spot);
		// The pager height while the sub-spot tab is shown; this screen must keep it after it is
		// destroyed.
		int height = pager.getLayoutParams().height;
		// a feature tapped, then the screen closed before the goods arrive
		tab(spot, 1).performItemClick(tab(spot, 1).getChildAt(1), 1, 1);
		// The last controller in opened is this spot screen, because stroll added the launcher
		// before it. Removing it here also keeps closeAll from destroying it twice.
		opened.remove(opened.size() - 1).pause().stop().destroy();
		Main2ActivityTest.settle();
		// Once the goods response arrives, the destroyed screen starts no goods screen.
		assertNull(shadowOf(spot).getNextStartedActivity());
		// another spot's lists size its own screen only
		assertEquals(2, tab(openSpot(1), 0).getCount());
		assertEquals(height, pager.getLayoutParams().height);
	}

	/** Live threads of scheduled executors: the banners' timers. */
	private static long timers() {
		// Counts live threads with any stack frame in ScheduledThreadPoolExecutor or one of its
		// nested classes, because the prefix also matches names such as its DelayedWorkQueue.
		return Thread.getAllStackTraces().values().stream()
				.filter(t -> Arrays.stream(t).anyMatch(f -> f.getClassName().startsWith(ScheduledThreadPoolExecutor.class.getName()))).count();
	}

	@Test
	public void aSpotScreenClosedBeforeItsBannerArrivesLeavesNoTimerRunning() throws Exception {
		SpotActivity spot = openSpot(3);
		// Baseline count, taken while the first spot screen and its banner timer are running.
		long timers = timers();
		// opened and left at once
		Robolectric.buildActivity(SpotActivity.class, spot.getIntent()).create().destroy();
		Main2ActivityTest.settle();
		assertEquals(timers, timers());
	}

	@Test
	public void aSubSpotWithoutAudioSaysItCannotPlay() throws Exception {
		// Row 2 is 西安城墙. Its sub-spot in row 1, 含光门遗址, cannot be played: a failure toast shows and
		// the Player stays stopped.
		ListView subs = tab(openSpot(2), 0);
		assertEquals("含光门遗址", text(subs.getChildAt(1).findViewById(R.id.txt_spot_name)));
		subs.getChildAt(1).findViewById(R.id.ly_ic).performClick();
		assertEquals("音频播放失败", ShadowToast.getTextOfLatestToast());
		assertFalse(Player.getInstance(RuntimeEnvironment.getApplication()).isPlay());
	}

	@Test
	public void aSubSpotsPictureShowsUntilTapped() throws Exception {
		SpotActivity spot = openSpot(3);
		tab(spot, 0).getChildAt(1).findViewById(R.id.rb_spot_img).performClick();
		Intent intent = shadowOf(spot).getNextStartedActivity();
		// The picture URL is the backend's img path plus the sub-spot's own file.
		assertEquals("http://shop.example:9090/shopping/img/s1a.png", intent.getStringExtra("url"));
		PictureActivity picture = start(PictureActivity.class, intent);
		ImageView img = (ImageView) picture.findViewById(R.id.img_picture);
		// The image view first holds a drawable made from zhimo. The wait ends when a
		// BitmapDrawable from another source is shown.
		MainScreenTest.waitFor(() -> img.getDrawable() instanceof BitmapDrawable && icon(img) != R.drawable.zhimo);
		Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
		// the served picture is 120 × 90
		assertEquals("120x90", shown.getWidth() + "x" + shown.getHeight());
		// Tapping the picture finishes PictureActivity.
		img.performClick();
		assertTrue(picture.isFinishing());
	}
}
