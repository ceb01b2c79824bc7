package com.elrodex.travel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.util.HttpUtils;
import com.elrodex.travel2.view.Main2Activity;

import java.net.URL;
import java.time.Duration;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

/** What the Mine (我的) tests do as a person would: open the page, follow a started screen, register, wait. */
final class Steps {

	/** Runs the main looper, its clock moving with real time, until the condition holds; at most 10 s. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The launcher opened on its 我的 page. */
	static ActivityController<Main2Activity> mine() throws InterruptedException {
		BackendServer.ensureStarted();
		ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
		main.get().findViewById(R.id.rb_main_personal).performClick();
		until(() -> main.get().findViewById(R.id.txt_zhuce) != null);
		return main;
	}

	/** Builds the screen the activity started last, from the Intent it started it with. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A phone number no account has yet. */
	static String newPhone() {
		return "135" + (10000000 + new Random().nextInt(90000000));
	}

	/** Registers a new phone through ZhuceActivity, which leaves its account signed in; the account's userid. */
	static String register(String phone) throws InterruptedException {
		ZhuceActivity zhuce = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		((TextView) zhuce.findViewById(R.id.edt_phone)).setText(phone);
		zhuce.findViewById(R.id.btn_register).performClick();
		until(zhuce::isFinishing);
		return ((PadApplication) RuntimeEnvironment.getApplication()).getAppData().getAccount().getUserid();
	}

	/**
	 * A new account, signed in, with favourites of every type (the newest first: video sp4, spot s3, audio sp6,
	 * image-text sp1, goods g7, store st1) and footprints (the newest first: video sp4, image-text sp1, goods g1),
	 * made by collecting and by opening the goods' and the specials' pages; its userid.
	 */
	static String accountWithThings() throws Exception {
		String userid = register(newPhone());
		for (String fav : new String[] { "6:st1", "5:g7", "2:sp1", "3:sp6", "4:s3", "1:sp4" })
			post("kankan/F10014", userid, "{\"type\":\"" + fav.split(":")[0] + "\",\"id\":\"" + fav.split(":")[1] + "\"}");
		post("taotao/F30054", userid, "{\"goodsId\":\"g1\"}");
		for (String special : new String[] { "sp1", "sp4" })
			new URL("http://shop.example:9090/shopping/app/special.htm?id=" + special + "&userid=" + userid).openStream().close();
		return userid;
	}

	/** A backend call made for the test's own input, under the given account; its result. */
	static JSONObject post(String path, String userid, String param) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("body", new JSONObject().put("city", "4525062").put("userid", userid).toString());
		form.put("param", param);
		JSONObject reply = new JSONObject(URLDecoder.decode(
				HttpUtils.submitPostData("http://shop.example:9090/shopService/" + path, form, "utf-8"), "UTF-8"));
		assertEquals(reply.toString(), "200", reply.getString("code"));
		return reply.getJSONObject("result");
	}
}
