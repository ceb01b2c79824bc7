/*
 * Tests the Look page, index 0 of the launcher's pager, against BackendServer. Its web page's
 * buttons call FragmentLook methods through a JavaScript bridge, and each call should start a
 * screen with the right extras; the page url should follow a user who signed in while the launcher
 * was paused; and the comments screen should list comments and post one only when signed in. press
 * builds a new launcher, reads the bridge calls out of the page's own HTML and invokes the
 * matching @JavascriptInterface method by reflection, as a tap on that button would.
 */
package com.elrodex.travel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.model.CommentDto;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel.view.BaiduLocationActivity;
import com.elrodex.travel.view.CommentActivity;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.MainScreenTest;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The Look page for place, city and user; its nativeMethod bridge; a special's comments. */
@RunWith(RobolectricTestRunner.class)
public class LookPageTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	/** Signs in the way NetUtil.saveData does. */
	private static void signIn(String userid) {
		// AppData lives on the application, so each activity built later in the same test sees
		// this account.
		AppData data = ((PadApplication) RuntimeEnvironment.getApplication()).getAppData();
		Account account = new Account();
		account.setUserid(userid);
		data.setAccount(account);
		// The id goes both on the account and on the data's body.
		data.getBody().setUserid(userid);
	}

	/**
	 * Set by press, so a test can check the url of the page whose buttons it pressed.
	 */
	private static String lookUrl;

	/** Opens the main screen and calls the bridge method a button of the Look page names, as the page does. */
	private static Intent press(String method) throws Exception {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// The call must act on the fragment on screen, so getItem(0) has to return the live
		// FragmentLook.
		FragmentLook look = (FragmentLook) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter()).getItem(0);
		lookUrl = MainScreenTest.lookUrl(main);
		// The page is downloaded here because Robolectric does not render a WebView or run its
		// scripts.
		String page = new String(new URL(lookUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String[]> buttons = new LinkedHashMap<String, String[]>();
		// Group 1 is the method name and group 2 its argument list ending before ")'"; wrapped in
		// brackets it parses as a JSON string array, so nativeMethod.Order("g1")' gives Order with
		// ["g1"].
		for (Matcher m = Pattern.compile("nativeMethod\\.(\\w+)\\((.*?)\\)'").matcher(page); m.find();)
			buttons.putIfAbsent(m.group(1), new Gson().fromJson("[" + m.group(2) + "]", String[].class));
		// Only methods marked @JavascriptInterface are reachable from the page, so only they are
		// invoked; a method named on no button gets null, which invoke treats as no arguments.
		for (Method m : FragmentLook.class.getMethods())
			if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class))
				m.invoke(look, (Object[]) buttons.get(method));
		// The screen can start after a backend call, so the test polls with peek, which leaves the
		// intent in place, and then takes it.
		MainScreenTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void lookPageButtonsOpenGoodsCommentsRouteAndShare() throws Exception {
		// Signed in before press, so the page url carries userid=32806 as asserted.
		signIn("32806");
		Intent goods = press("Order");
		assertEquals("http://shop.example:9090/shopping/app/index.htm?x=108.969601&y=34.241339&city=4525062&userid=32806", lookUrl);
		assertEquals(ShoppingMerchandiseActivity.class.getName(), goods.getComponent().getClassName());
		GoodCartDto dto = (GoodCartDto) goods.getSerializableExtra("GoodCarDto");
		assertEquals("g1", dto.getId());
		assertEquals("大雁塔铜雕摆件", dto.getTitle());
		assertFalse(dto.getCoverUrls().isEmpty());

		// Each press builds a new launcher, so each intent comes from its own activity.
		Intent comments = press("CommentActivity");
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("sp1", comments.getStringExtra("specialId"));

		Intent route = press("BaiduActivity");
		assertEquals(BaiduLocationActivity.class.getName(), route.getComponent().getClassName());
		// The route extras are strings: the coordinates the page's button passes.
		assertEquals("108.964176", route.getStringExtra("x"));
		assertEquals("34.219896", route.getStringExtra("y"));

		Intent share = press("ShareActivity");
		// Sharing goes through a chooser; the send intent itself is nested under EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("大雁塔的前世今生", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("app/special.htm?id=sp1"));
	}

	@Test
	public void lookPageReloadsForTheUserWhoSignedInMeanwhile() throws Exception {
		ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
		// Paused before signing in and resumed after, so the url can show the new user only if the
		// Look page rebuilds it on resume.
		controller.pause();
		signIn("32807");
		controller.resume();
		assertTrue(MainScreenTest.lookUrl(controller.get()), MainScreenTest.lookUrl(controller.get()).endsWith("&city=4525062&userid=32807"));
		// goods ordered from the page are looked up for that user: the newest of the user's footprints
		FragmentLook look = (FragmentLook) ((FragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.vp_main)).getAdapter()).getItem(0);
		// Called directly rather than through press, so this same launcher and its signed-in user
		// are used.
		look.Order("g5");
		MainScreenTest.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		Map<String, String> form = new HashMap<String, String>();
		// Asks the backend directly for this user's footprints in city 4525062; the first row must
		// be g5 if the Order call recorded it.
		form.put("body", "{\"city\":\"4525062\",\"userid\":\"32807\"}");
		form.put("param", "{\"offset\":0,\"orderNum\":1}");
		// The response is URL-encoded, so it is decoded before being parsed as JSON.
		String steps = URLDecoder.decode(HttpUtils.submitPostData("http://shop.example:9090/shopService/wode/F50061", form, "utf-8"), "UTF-8");
		assertEquals("g5", new JSONObject(steps).getJSONObject("result").getJSONArray("datas").getJSONObject(0).getString("id"));
	}

	@Test
	public void commentsAreListedAndPostedOnlyWhenSignedIn() throws Exception {
		// Nobody is signed in here, so the first CommentActivity runs signed out.
		Intent intent = press("CommentActivity");
		CommentActivity signedOut = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		ListView list = (ListView) signedOut.findViewById(R.id.content_view);
		// Comments arrive asynchronously, so the list is polled until at least two rows are in.
		MainScreenTest.waitFor(() -> list.getCount() >= 2);
		int before = list.getCount();
		// The last row is the oldest, which is why the new comment is expected at position 0
		// below.
		CommentDto oldest = (CommentDto) list.getItemAtPosition(before - 1);
		assertEquals("秦小川", oldest.getNickname());
		assertEquals("讲得很清楚，下次去要看看北广场的音乐喷泉。", oldest.getContent());
		((EditText) signedOut.findViewById(R.id.edt_possword)).setText("好文");
		signedOut.findViewById(R.id.btn_yanzhengma).performClick();
		// ShadowToast keeps the latest toast text, so the refusal can be checked without a screen.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		signIn("32806");
		// A new CommentActivity from the same intent picks up the account set just before.
		CommentActivity signedIn = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		ListView list2 = (ListView) signedIn.findViewById(R.id.content_view);
		MainScreenTest.waitFor(() -> list2.getCount() >= before);
		EditText input = (EditText) signedIn.findViewById(R.id.edt_possword);
		// nanoTime makes the text unique, so a comment left earlier on the same backend cannot
		// satisfy the checks.
		String text = "塔下的银杏很美 " + System.nanoTime();
		input.setText(text);
		signedIn.findViewById(R.id.btn_yanzhengma).performClick();
		// The count rising past before shows the posted comment was added to the list.
		MainScreenTest.waitFor(() -> list2.getCount() > before);
		CommentDto mine = (CommentDto) list2.getItemAtPosition(0);
		assertEquals(text, mine.getContent());
		assertEquals("小游", mine.getNickname());
		// After a successful post the input is emptied.
		assertEquals("", input.getText().toString());
		// getView is called directly to check that the row layout shows the content, not only the
		// data item.
		assertEquals(text, ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.txt_comment_content)).getText());
	}
}
