/*
 * Walks the Videos menu entry to the channel list, then a channel's video timeline, then a video's
 * detail page, and checks the player WebView and how its client treats links. Rows are chosen by
 * their text through click, which climbs from the text view to its ListView and performs the item
 * click at that row's position. The detail page is the current item of ContentContainerFragment's
 * pager. webViews collects every WebView under that page so the one holding the player URL can be
 * found.
 */
package au.com.torrevo.mx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.ConfigurationUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Video channels, a video timeline and a video's player page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void videoChannelListsItsVideosAndAVideoPlaysInThePlayer() throws Exception {
		HomeActivity home = AppRun.home();
		View root = home.getWindow().getDecorView();

		// a config whose videos entry carries timeline ads
		ConfigurationInfo config = ConfigurationUtil.getConfigigurationInfo();
		// Copies the reference, so both channels then share one advertisement object.
		config.storyChannels.get(3).channelAdvertisement = config.storyChannels.get(0).channelAdvertisement;

		home.findViewById(R.id.item_main_menu_button).performClick();
		AppRun.run(1000);
		click(root, "Videos");
		assertNotNull(AppRun.waitForText(root, "The day's news in pictures", 5000));
		assertNotNull(AppRun.waitForText(root, "Highlights and previews", 0));
		// Waits until the channel artwork has been requested before going on.
		AppRun.waitFor(() -> StandInServer.start().requests().contains("GET /images/artwork/video-news.png"));

		click(root, "News Video");
		assertNotNull(AppRun.waitForText(root, "Watch: Storm clean-up in the west", 30000));
		AppRun.run(5000);
		List<String> texts = AppRun.texts(root);
		assertTrue(texts.toString(), texts.contains("Watch: Ferry's last trip to the old wharf"));
		ListView videos = listOf(AppRun.waitForText(root, "Watch: Storm", 0));
		// Header and footer rows are left out of the count, so only the two videos remain.
		assertEquals(texts.toString(), 2, videos.getCount() - videos.getHeaderViewsCount() - videos.getFooterViewsCount());

		click(root, "Storm clean-up in the west");
		AppRun.run(3000);
		ContentContainerFragment container = (ContentContainerFragment) home.getSupportFragmentManager().findFragmentByTag(ContentContainerFragment.class.getSimpleName());
		int current = container.mMxViewPager.getCurrentItem();
		// Asks the container's adapter for the page at the current item; it must be a
		// VideoDetailPageFragment.
		Fragment page = (Fragment) container.mContentPagerAdapter.instantiateItem(container.mMxViewPager, current);
		assertTrue(page instanceof VideoDetailPageFragment);

		// The player URL is the configured player prefix followed by the video id.
		String player = config.androidVideoplayerURL + "vx8102";
		WebView playerView = null;
		// If several WebViews loaded the player URL, the last one in tree order is kept.
		for (WebView web : webViews(page.getView(), new ArrayList<WebView>())) {
			if (player.equals(shadowOf(web).getLastLoadedUrl())) {
				playerView = web;
			}
		}
		assertNotNull(playerView);
		WebViewClient client = shadowOf(playerView).getWebViewClient();
		// After a link to the story, the player URL is still the last loaded one. The player URL
		// with an added quality parameter, by contrast, becomes the last loaded URL.
		client.shouldOverrideUrlLoading(playerView, "http://localhost:8765/story/8102");
		assertEquals(player, shadowOf(playerView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(playerView, player + "&quality=hd");
		assertEquals(player + "&quality=hd", shadowOf(playerView).getLastLoadedUrl());
	}

	private static ListView listOf(View view) {
		// The view must sit inside a ListView; the climb has no other stopping point.
		while (!(view instanceof ListView)) {
			view = (View) view.getParent();
		}
		return (ListView) view;
	}

	private static void click(View root, String text) throws Exception {
		View row = AppRun.waitForText(root, text, 0);
		ListView list = listOf(row);
		// getPositionForView gives the position in the list's own numbering, which counts headers,
		// as performItemClick and getItemIdAtPosition expect.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static List<WebView> webViews(View view, List<WebView> found) {
		// A WebView is added and then, being a ViewGroup, has its children searched too.
		if (view instanceof WebView) {
			found.add((WebView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				webViews(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}
}
