/*
 * Follows search from the launcher's title-bar button into SearchActivity: a keyword is submitted
 * through the editor action, type filters narrow the specials found, and a result row's click
 * starts the page for that special. The search activity and its result list sit in fields so the
 * titles and open helpers can read them. Results load asynchronously, so each check waits through
 * MainScreenTest.waitFor. The second test starts the video page directly with a ready address.
 */
package com.elrodex.travel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.Shoucang_1Model;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.MainScreenTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Search from the title bar, and the pages its results (and the favourites) open. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity search;
	private ListView results;

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	/**
	 * Titles in adapter order; valid only after the test has set results.
	 */
	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < results.getCount(); i++)
			titles.add(((Shoucang_1Model) results.getItemAtPosition(i)).getTitle());
		return titles;
	}

	/** Clicks a result row and returns what it starts. */
	private Intent open(int row) {
		// Builds a fresh row from the adapter, so rows not yet laid out work too, and clicks its
		// inner row layout as a tap would.
		View view = results.getAdapter().getView(row, null, results);
		view.findViewById(R.id.lat_zuji_liebiao).performClick();
		// getNextStartedActivity removes the Intent it returns, so each call sees only what this
		// click started.
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void keywordAndTypeFindSpecialsAndAResultOpensItsPage() throws Exception {
		// Registers first so the result addresses carry a userid.
		String userid = Steps.register(Steps.newPhone());
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		main.findViewById(R.id.ibtn_menu_sousuo).performClick();
		search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		results = (ListView) search.findViewById(R.id.lst_search);
		EditText keyword = (EditText) search.findViewById(R.id.et);
		keyword.setText("长安");
		// IME_ACTION_GO submits the keyword as the keyboard's go key would.
		keyword.onEditorAction(EditorInfo.IME_ACTION_GO);
		MainScreenTest.waitFor(() -> results.getCount() == 4);
		assertEquals(List.of("一碗泡馍里的长安", "城墙骑行指南", "钟鼓楼的晨与昏", "长安城门的故事"), titles());
		assertEquals(View.VISIBLE, search.findViewById(R.id.lat_listview).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.lat_wu_jieguo).getVisibility());

		// The image-text filter keeps two of the four results, each labelled 图文专题.
		search.findViewById(R.id.lat_book).performClick();
		MainScreenTest.waitFor(() -> results.getCount() == 2);
		assertEquals("图文专题", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.txt_price)).getText());
		Intent page = open(0);
		// The page address adds a place of 0.0/0.0, the city 4525062 and the signed-in userid.
		assertEquals("http://shop.example:9090/shopping/app/special.htm?id=sp2&x=0.0&y=0.0&city=4525062&userid=" + userid, page.getStringExtra("url"));
		LookActivity look = Robolectric.buildActivity(LookActivity.class, page).setup().get();
		assertEquals(page.getStringExtra("url"), shadowOf((WebView) look.findViewById(R.id.webView1)).getLastLoadedUrl());

		// The video filter keeps one special; its row opens the travel2 video screen, which shows
		// title and subtitle and loads the special's page without place or user.
		search.findViewById(R.id.lat_voide).performClick();
		MainScreenTest.waitFor(() -> titles().equals(List.of("钟鼓楼的晨与昏")));
		com.elrodex.travel2.view.VideoActivity video = Robolectric.buildActivity(com.elrodex.travel2.view.VideoActivity.class, open(0))
				.setup().get();
		assertEquals("钟鼓楼的晨与昏", ((TextView) video.findViewById(R.id.txt_base_title)).getText());
		assertEquals("晨钟暮鼓", ((TextView) video.findViewById(R.id.txt_subtitle)).getText());
		assertEquals("http://shop.example:9090/shopping/app/special.htm?id=sp5",
				shadowOf((WebView) video.findViewById(R.id.webView1)).getLastLoadedUrl());

		// A keyword with no match shows the empty layout with the keyword in quotes and hides the
		// list.
		keyword.setText("无此景点");
		keyword.onEditorAction(EditorInfo.IME_ACTION_GO);
		MainScreenTest.waitFor(() -> search.findViewById(R.id.lat_wu_jieguo).getVisibility() == View.VISIBLE);
		assertEquals("'无此景点'", ((TextView) search.findViewById(R.id.txt_jieguo)).getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.lat_listview).getVisibility());
	}

	@Test
	public void videoPageShowsTheAddressItIsGiven() {
		// as the favourites, footprints and 我的 start it: the video's url with place, city and user
		String url = "http://shop.example:9090/shopping/app/special.htm?id=sp4&x=0.0&y=0.0&city=4525062&userid=32806";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", url);
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		// This VideoActivity loads the url extra unchanged.
		assertEquals(url, shadowOf((WebView) video.findViewById(R.id.webView1)).getLastLoadedUrl());
		// The title-bar button finishes the screen.
		video.findViewById(R.id.ibtn_menu_titlebar).performClick();
		assertTrue(video.isFinishing());
	}
}
