/*
 * Starts screens directly, each with the extras or prior state its code reads: the audio list, the
 * image-text grid and the shop banner screen. It checks their rows, clicks and pull-to-refresh
 * paging against the backend server. Audio relies on durations registered with ShadowMediaPlayer
 * and on the shared Player instance, which the @After hook releases so playback cannot carry into
 * the next test. drag fakes finger gestures on a pull layout. texts and text read only rows the
 * list has laid out.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel2.view.Main2ActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.ShoppingMallModel;
import com.elrodex.travel.util.Player;
import com.elrodex.travel2.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.BackendServer;

/** The screens nothing on a path from the start opens, started as their code expects, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {
	/**
	 * Root address of the backend that media, images and pages are served from.
	 */
	private static final String BASE = "http://shop.example:9090/shopping/";

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@After
	public void releasePlayer() {
		// Player is fetched through getInstance, so releasing it here stops what a test left
		// playing.
		Player.getInstance(RuntimeEnvironment.getApplication()).release();
	}

	@Test
	public void audioListPlaysAndStopsARowAndPagesWithLoadMoreAndRefresh() throws Exception {
		// ShadowMediaPlayer finds media by exact data source, so each address, query included, is
		// given a 90 000 ms duration and no preparation delay.
		for (String audio : new String[] { "sp6.wav?s=95", "sp7.wav?s=128" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BASE + "audio/" + audio), new ShadowMediaPlayer.MediaInfo(90000, 0));
		// audio already playing from a bare address (as the spot screens play) marks the row with that path
		Player.getInstance(RuntimeEnvironment.getApplication()).init().playUrl(BASE + "audio/sp7.wav?s=128");
		Activity activity = Robolectric.buildActivity(AudioLiebiaoActivity.class).setup().get();
		settle();
		ListView list = (ListView) activity.findViewById(R.id.content_view);
		assertEquals(Arrays.asList("玄奘西行", "秦陵地宫之谜", "长安城门的故事"), texts(list, R.id.txt_title));
		assertEquals("讲演 王老师", text(list.getChildAt(0), R.id.txt_singer));
		// The first row's duration reads one minute thirty-five.
		assertEquals("01″35", text(list.getChildAt(0), R.id.txt_audio_time));
		assertPlaying(list, 1);

		// On a row that is not playing, image_stop is the visible icon, and clicking it starts
		// that row.
		list.getChildAt(0).findViewById(R.id.image_stop).performClick();
		assertEquals("播放中", ShadowToast.getTextOfLatestToast());
		settle();
		Player player = Player.getInstance(activity);
		assertTrue(player.isPlay());
		assertEquals("玄奘西行", player.dto.getTitle());
		assertPlaying(list, 0);
		// the progress shows on the row as it is drawn now
		SeekBar bar = (SeekBar) list.getChildAt(0).findViewById(R.id.myprobar);
		// The bar's maximum is the 90 000 ms registered for the audio.
		assertEquals(90000, bar.getMax());
		assertTrue(bar.getProgress() > 0);

		// Clicking the now visible image_start on the playing row stops it, so no row is marked.
		list.getChildAt(0).findViewById(R.id.image_start).performClick();
		settle();
		assertFalse(player.isPlay());
		assertPlaying(list, -1);

		// offset 5 holds none of the city's three audio specials: the rows shown stay; a refresh starts again from offset 0
		ViewGroup pull = (ViewGroup) activity.findViewById(R.id.refresh_view);
		// The drag spans twice 60 dp plus 40 px; at density 1 an upward pull for more runs from
		// 300 to 140 and a downward refresh from 50 to 210.
		int dist = (int) (60 * activity.getResources().getDisplayMetrics().density);
		drag(pull, 300, 300 - 2 * dist - 40);
		assertEquals("加载成功", ShadowToast.getTextOfLatestToast());
		// Nothing more came, so the three rows stay.
		assertEquals(3, list.getAdapter().getCount());
		drag(pull, 50, 50 + 2 * dist + 40);
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, texts(list, R.id.txt_title).size());
	}

	@Test
	public void imageTextGridOfTheChosenCityOpensItsPages() throws Exception {
		// no city picked yet: the app's area is the default city
		String userid = Steps.register(Steps.newPhone());
		Activity activity = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
		settle();
		GridView grid = (GridView) activity.findViewById(R.id.content_view);
		assertEquals(Arrays.asList("大雁塔的前世今生", "一碗泡馍里的长安", "城墙骑行指南"), texts(grid, R.id.text_list_item));

		// Clicking the item's image starts LookActivity with the full address, while an item click
		// on the grid gives the bare address.
		grid.getChildAt(0).findViewById(R.id.img_list_item).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(LookActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(BASE + "app/special.htm?id=sp1&x=0.0&y=0.0&city=4525062&userid=" + userid, page.getStringExtra("url"));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(BASE + "app/special.htm?id=sp2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

		// offset 5 holds none of the city's three image-text specials: the items shown stay; a refresh starts again from offset 0
		ViewGroup pull = (ViewGroup) activity.findViewById(R.id.refresh_view);
		int dist = (int) (60 * activity.getResources().getDisplayMetrics().density);
		drag(pull, 300, 300 - 2 * dist - 40);
		// Five idle seconds let the pull layout finish before the toast is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		assertEquals("加载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, grid.getAdapter().getCount());
		drag(pull, 50, 50 + 2 * dist + 40);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("大雁塔的前世今生", "一碗泡馍里的长安", "城墙骑行指南"), texts(grid, R.id.text_list_item));
	}

	@Test
	public void bannerScreenShowsTheShopBannersItIsGiven() throws Exception {
		// the list FragmentSelect holds: taotao/F30058 read into ShoppingMallModel
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// The one-element array lets the anonymous callback hand the reply back out.
		final String[] reply = new String[1];
		new NetUtil(caller).invokeIntf("taotao/F30058", "{}", new NetUtil.CallBack<String>() {
			@Override
			public void onAfter(String result) {
				reply[0] = result;
			}
		});
		settle();
		// Reads the result array into ShoppingMallModel objects, which go to the screen under the
		// extra "AllFordrugs".
		ArrayList<ShoppingMallModel> banners = new Gson().fromJson(new JSONObject(reply[0]).getJSONArray("result").toString(),
				new TypeToken<ArrayList<ShoppingMallModel>>() {}.getType());
		Activity activity = Robolectric.buildActivity(ShoppingBannerActivity.class,
				new Intent(caller, ShoppingBannerActivity.class).putExtra("AllFordrugs", banners)).setup().get();
		settle();
		ListView list = (ListView) activity.findViewById(R.id.lst_banner);
		// One banner entity with three cover images.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("赵六", text(list.getChildAt(0), R.id.txt_entity_title));
		GridView images = (GridView) list.getChildAt(0).findViewById(R.id.grd_entity_images);
		List<Object> covers = new ArrayList<Object>();
		for (int i = 0; i < images.getAdapter().getCount(); i++)
			covers.add(images.getAdapter().getItem(i));
		assertEquals(Arrays.asList(BASE + "img/sp1.png", BASE + "img/sp2.png", BASE + "img/sp3.png"), covers);
	}

	/** Only row {@code row} (-1: none) shows the pause icon, the others the play icon. */
	private static void assertPlaying(ListView list, int row) {
		// With row -1 no index matches, so every row must show image_stop and hide image_start.
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(i == row ? View.VISIBLE : View.GONE, list.getChildAt(i).findViewById(R.id.image_start).getVisibility());
			assertEquals(i == row ? View.GONE : View.VISIBLE, list.getChildAt(i).findViewById(R.id.image_stop).getVisibility());
		}
	}

	private static List<String> texts(ViewGroup list, int id) {
		List<String> texts = new ArrayList<String>();
		// Counts laid-out children, not the adapter's items.
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(text(list.getChildAt(i), id));
		return texts;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** After the last pull's head or foot has gone, a finger dragged from fromY to toY over the view, then settled. */
	private static void drag(ViewGroup view, float fromY, float toY) throws InterruptedException {
		// Two idle seconds first, so a previous pull has fully closed before the next starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		long t = SystemClock.uptimeMillis();
		// Seven events 20 ms apart: DOWN, five MOVEs in equal steps, UP at the last point. From
		// 300 to 140 the moves reach 268, 236, 204, 172 and 140, with x fixed at 150.
		for (int i = 0; i <= 6; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 6
					? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 150, fromY + (toY - fromY) * Math.min(i, 5) / 5, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		settle();
	}
}
