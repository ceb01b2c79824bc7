/*
 * Checks the signed-in 我的 page inside Main2Activity against the stub backend. The first test
 * builds an account, then pauses and resumes the screen so it reads that account. It checks the
 * recommend code and the three footprints and their order, and that tapping a footprint opens
 * LookActivity with a URL that ends in the user id. It also checks that the avatar's
 * pick-a-picture result replaces the image, and both long-press toasts. The second test records a
 * new special visit on the server, switches tabs away and back, and expects that visit to lead the
 * footprint strip.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.ShoucangModel;
import com.elrodex.travel.util.HorizontalListView;
import com.elrodex.travel2.view.Main2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Signed in: the 我的 page's account, recommend code, footprints strip (F50061) and avatar. */
@RunWith(RobolectricTestRunner.class)
public class FragmentPersonalTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void showsTheAccountItsFootprintsOpenTheirPagesAndTheAvatarPicksAPicture() throws Exception {
		ActivityController<Main2Activity> main = Steps.mine();
		Main2Activity home = main.get();
		// The account is created after the screen is up, so the pause and resume below make the
		// page load it.
		String userid = Steps.accountWithThings();
		main.pause().resume();
		assertEquals("推荐码TJ" + userid, text(home, R.id.txt_per_code));
		HorizontalListView strip = (HorizontalListView) home.findViewById(R.id.horizon_listview_audiobook);
		// The footprints arrive asynchronously; until polls until the strip is visible and holds
		// all three.
		until(() -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getCount() == 3);
		String types = "";
		// The three types are joined in strip order, so "125" means types 1, 2 and 5 from left to
		// right.
		for (int i = 0; i < 3; i++)
			types += ((ShoucangModel) strip.getAdapter().getItem(i)).getType();
		assertEquals("125", types); // video, image-text, goods: the newest first
		// Position 1 is the type-2 entry. Its view comes from the strip's own adapter, as a real
		// tap would pass it.
		strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
		Intent look = shadowOf(home).getNextStartedActivity();
		assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
		// The regex escapes the dots and the '?'. x and y may be any value, while the city and the
		// trailing user id are fixed. The URL doubles as the failure message.
		assertTrue(look.getStringExtra("url"), look.getStringExtra("url")
				.matches("http://shop\\.example:9090/shopping/app/special\\.htm\\?id=sp1&x=.*&y=.*&city=4525062&userid=" + userid));

		home.findViewById(R.id.round_image_view).performClick();
		// The avatar tap must start a GET_CONTENT request for a result; the test answers that same
		// intent below.
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// A real 40 x 30 PNG on disk, so the page must decode a real file from the returned URI.
		File picture = File.createTempFile("avatar", ".png");
		picture.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ImageView avatar = (ImageView) home.findViewById(R.id.round_image_view);
		// Width 40 shows the decoded picture replaced the avatar rather than a placeholder.
		assertEquals(40, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

		home.findViewById(R.id.lat_tuijianma).performLongClick();
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		// an account without a recommend code
		((PadApplication) home.getApplication()).getAppData().getAccount().setCode("");
		// Emptying the code only shows after a pause and resume, which makes the page read the
		// account again.
		main.pause().resume();
		home.findViewById(R.id.lat_tuijianma).performLongClick();
		assertEquals("没有推荐码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSpecialReadOnLookIsTheFirstFootprintWhenMineIsShownAgain() throws Exception {
		ActivityController<Main2Activity> main = Steps.mine();
		Main2Activity home = main.get();
		String userid = Steps.accountWithThings();
		main.pause().resume();
		HorizontalListView strip = (HorizontalListView) home.findViewById(R.id.horizon_listview_audiobook);
		until(() -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getCount() == 3);
		// as the Look page's web view opens a special's link: the image-text sp1, behind the video sp4 so far
		new URL("http://shop.example:9090/shopping/app/special.htm?id=sp1&userid=" + userid).openStream().close();
		// Switching to Look and back to 我的 makes the page fetch footprints again. The server now
		// has sp1 as the newest visit, so it must move ahead of the video.
		home.findViewById(R.id.rb_main_look).performClick();
		home.findViewById(R.id.rb_main_personal).performClick();
		// The strip updates asynchronously. The stored URL ends at the id, without the x, y and
		// userid parameters the page adds when it opens it.
		until(() -> "2".equals(((ShoucangModel) strip.getAdapter().getItem(0)).getType()));
		assertTrue(((ShoucangModel) strip.getAdapter().getItem(0)).getUrl().endsWith("special.htm?id=sp1"));
	}
}
