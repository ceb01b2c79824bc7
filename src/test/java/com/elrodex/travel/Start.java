package com.elrodex.travel;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.Main2ActivityTest;
import com.elrodex.travel2.view.MainScreenTest;
import com.elrodex.travel2.view.StrollFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.BackendServer;

/**
 * The start (README "## Start"): the backend stand-in, then the launcher activity through PadApplication; prints
 * what each of its four pages shows and saves each as target/start-<page>.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		BackendServer.ensureStarted();
		// the phone's last known location, near 西安's 钟楼, reaches PadApplication before the launcher opens
		StrollFragmentTest.locate(108.9470, 34.2600);
		PadApplication app = (PadApplication) RuntimeEnvironment.getApplication();
		MainScreenTest.waitFor(() -> app.getMyLongitudeX() != 0);
		Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
		int[] buttons = { R.id.rb_main_look, R.id.rb_main_select, R.id.rb_main_stroll, R.id.rb_main_personal };
		for (int i = 0; i < buttons.length; i++) {
			if (i > 0)
				activity.findViewById(buttons[i]).performClick();
			Main2ActivityTest.settle();
			View screen = activity.getWindow().getDecorView();
			String png = "target/start-" + i + ".png";
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			// drawing also finishes the pager's scroll to the page, so the texts are collected after it
			screen.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			StringBuilder texts = new StringBuilder();
			collect(screen, texts);
			System.out.println("==== page " + i + " (" + png + ")" + texts);
		}
	}

	/** The texts on screen: shown views inside the window's visible area, and the page a web view loads. */
	private static void collect(View v, StringBuilder texts) throws IOException {
		if (!v.isShown())
			return;
		// Robolectric neither sizes nor renders a web view: its parent was on screen, so print the page's text.
		if (v instanceof WebView) {
			String url = shadowOf((WebView) v).getLastLoadedUrl();
			String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
			texts.append("\n[web page ").append(url).append("]").append(page.replaceAll("<style.*?</style>|<[^>]*>", "\n").replaceAll("\\s*\n\\s*", "\n"));
			return;
		}
		if (!v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			texts.append("\n").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
