/*
 * Drives HomeActivity under Robolectric, from an app start with a tribe saved through the channel
 * menu, the timeline rows, sorting, timeline ads and a sponsored channel, with the app talking to
 * StandInServer. home() gets to a settled Home screen, and choose() moves between channels. The
 * other helpers read the shown fragment's pull-to-refresh list: titles() gives its items, row()
 * gives its laid-out row views, and requestsFor() counts entries in the server's request log.
 * setUp resets the server and tearDown forgets the database, so each test starts from the same
 * state. The 2400dp-high qualifier gives the list room, because row() can only reach rows that are
 * laid out as children.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.FitWidthAspectRatioDrawable;
import au.com.torrevo.mx.util.MenuUtil;
import au.com.torrevo.mx.view.RatioImageView;

import com.dmobile.pulltorefresh.PullRefreshContainerView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The home screen: channel menu, timeline, sorting, timeline ads, sponsored channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeActivityTest {

	/**
	 * Reset clears the server's request log and any answerPath override, so the absolute request
	 * counts and ad answers below belong to this test alone.
	 */
	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		// Drops the app's saved data so the next test's start sees no leftover tribe or feed.
		AppRun.forgetDatabase();
	}

	/** The app's start with a tribe saved, up to Home showing the first channel's timeline. */
	private static HomeActivity home() throws Exception {
		// Starts the app with a tribe already saved and returns once Home is shown.
		HomeActivity home = AppRun.home();
		// the sort spinner shows once the social counts have arrived
		AppRun.waitFor(() -> AppRun.find(shown(home).getView(), Spinner.class).getVisibility() == View.VISIBLE);
		return home;
	}

	/** Opens the menu from the title bar and taps the channel with that title. */
	private static void choose(HomeActivity home, String title) throws Exception {
		// Opening the menu first matters because the menu list only exists as laid-out children
		// once the menu is showing.
		home.findViewById(R.id.item_main_menu_button).performClick();
		assertTrue(HomeActivity.getSlidingMenuOf(home).isMenuShowing());
		// The position comes from the configuration's channel order, which the menu rows are taken
		// to follow. A title with no matching channel runs past the end, and get throws
		// IndexOutOfBoundsException.
		List<StoryChannel> channels = ConfigurationUtil.getConfigigurationInfo().storyChannels;
		int position = 0;
		while (!channels.get(position).channelTitle.equals(title)) {
			position++;
		}
		ListView list = (ListView) home.findViewById(R.id.list);
		// The clicked child, its position and the row id all take the same index.
		list.performItemClick(list.getChildAt(position), position, position);
		// Lets the fragment swap and its first loads finish before the caller inspects the screen.
		AppRun.run(3000);
	}

	private static Fragment shown(HomeActivity home) {
		// Whatever fragment sits in contentContainer is the screen the user currently sees.
		return home.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
	}

	private static ListView timeline(HomeActivity home) {
		// The timeline ListView sits inside the pull-to-refresh container rather than being the
		// container itself.
		return ((PullRefreshContainerView) shown(home).getView().findViewById(R.id.timeline_parent)).getList();
	}

	/** The rows' titles, "ad" for an ad row. */
	private static List<String> titles(HomeActivity home) {
		List<String> titles = new ArrayList<String>();
		ListView list = timeline(home);
		// getCount includes every adapter position, but positions with no item are skipped, so
		// indexes in the returned list count item rows only.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item != null) {
				titles.add(((MxORM.MxItem) item).type == 4 ? "ad" : ((MxORM.MxItem) item).title);
			}
		}
		return titles;
	}

	private static View row(HomeActivity home, int position) {
		ListView list = timeline(home);
		// Converts an item index into a child index by adding the header rows and subtracting the
		// first visible position. For example, item 0 with one header and nothing scrolled gives
		// child 1.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static void pullToRefresh(HomeActivity home) throws Exception {
		// Takes the count before the drag, so that a growing count marks the end of the refresh
		// rather than any earlier load.
		int socialLoads = requestsFor("POST /api/Comments/GetCommentables");
		// The drag goes straight down by 450 px, from y 150 to y 600, which is the pull that
		// starts a refresh.
		AppRun.drag(shown(home).getView().findViewById(R.id.timeline_parent), 100, 150, 100, 600);
		AppRun.waitFor(() -> requestsFor("POST /api/Comments/GetCommentables") > socialLoads);
	}

	@Test
	public void menuListsTheChannelsAndOpensEachScreen() throws Exception {
		HomeActivity home = home();
		SlidingMenu menu = HomeActivity.getSlidingMenuOf(home);
		home.findViewById(R.id.item_main_menu_button).performClick();
		// The menu rows appear in this order, which choose() relies on when it maps a title to a
		// position.
		assertEquals(Arrays.asList("Home", "Sport", "Entertainment", "Videos", "mX Talk", "Send us your Talk", "Weather & Traffic",
				"Code Reader", "Feedback", "Terms & Conditions", "Privacy Policy"), AppRun.texts(home.findViewById(R.id.list)));
		assertEquals(R.string.MENU_TYPE_EXTERNALURL, MenuUtil.getMenuTypeFromUrl("https://localhost:8765/rss/home.xml"));
		// While the menu is open, back closes the menu and must not finish the activity.
		home.onBackPressed();
		assertFalse(menu.isMenuShowing());
		assertFalse(home.isFinishing());

		choose(home, "Entertainment");
		AppRun.waitFor(() -> titles(home).size() > 0);
		assertEquals(Arrays.asList("Outdoor cinema season opens", "Festival line-up announced"), titles(home));

		// Each pair holds a menu title and the simple name of the fragment it must show. Both
		// legal pages use BrowserFragment.
		String[][] screens = { { "mX Talk", "MxTalkEntryFragment" }, { "Videos", "VideoChannelsFragment" },
				{ "Weather & Traffic", "WeatherNTrafficFragment" }, { "Code Reader", "QrCodeReaderFragment" },
				{ "Feedback", "FeedbackFragment" }, { "Terms & Conditions", "BrowserFragment" }, { "Privacy Policy", "BrowserFragment" } };
		for (String[] screen : screens) {
			choose(home, screen[0]);
			assertEquals(screen[0], screen[1], shown(home).getClass().getSimpleName());
		}
		choose(home, "Send us your Talk");
		// This entry starts LoginActivity instead of swapping the content fragment.
		assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(1000).getComponent().getClassName());

		// The comment button opens the secondary menu.
		home.findViewById(R.id.item_comment_button).performClick();
		assertTrue(menu.isSecondaryMenuShowing());
		home.onBackPressed();
		assertFalse(menu.isSecondaryMenuShowing());
		View content = home.findViewById(R.id.contentContainer).getRootView();
		// Dragging leftward by 295 px, starting 5 px inside the right edge, must open the
		// secondary menu.
		AppRun.drag(content, content.getWidth() - 5, 400, content.getWidth() - 300, 400);
		assertTrue(menu.isSecondaryMenuShowing());
	}

	@Test
	public void timelineShowsTheFeedsRowsAndOpensTheArticlePager() throws Exception {
		HomeActivity home = home();
		ListView list = timeline(home);
		List<Integer> types = new ArrayList<Integer>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Ad rows (type 4) are left out, so the list holds only the feed's own row types in
			// feed order.
			if (item != null && ((MxORM.MxItem) item).type != 4) {
				types.add(((MxORM.MxItem) item).type);
			}
		}
		// large, small, gallery, video, no-image
		assertEquals(Arrays.asList(6, 8, 1, 2, 9), types);
		List<String> first = AppRun.texts(row(home, 0));
		assertTrue(first.toString(), first.containsAll(Arrays.asList("Harbour bridge closed for record fun run", "12 Likes", "2 Comments", "3 Shares")));
		// The text that follows the "·" separator is the story's relative age.
		assertTrue(first.toString(), first.get(first.indexOf("·") + 1).endsWith("days ago"));
		assertEquals(Color.parseColor("#2F6DB5"), ((ColorDrawable) row(home, 0).findViewById(R.id.normal_colour_bar).getBackground()).getColor());
		assertTrue(AppRun.texts(row(home, 3)).contains("Showing 3 of 3"));

		// a row reused for an item with no title or description shows neither of the last item's
		MxORM.MxItem top = (MxORM.MxItem) list.getItemAtPosition(list.getHeaderViewsCount());
		String title = top.title, description = top.description;
		top.title = null;
		top.description = null;
		List<String> reused = AppRun.texts(list.getAdapter().getView(list.getHeaderViewsCount(), row(home, 0), list));
		assertFalse(reused.toString(), reused.contains(title) || reused.contains(description));
		top.title = title;
		top.description = description;

		// A pull-to-refresh must fetch the home feed exactly once more.
		int loads = requestsFor("GET /rss/home.xml");
		pullToRefresh(home);
		assertEquals(loads + 1, requestsFor("GET /rss/home.xml"));

		// Tapping the first item opens the article pager at its first page.
		list.performItemClick(row(home, 0), list.getHeaderViewsCount(), 0);
		AppRun.waitFor(() -> AppRun.texts(shown(home).getView()).contains("1 of 5"));
		assertEquals("ContentContainerFragment", shown(home).getClass().getSimpleName());
	}

	/**
	 * Only exact matches count, so a request that carries a query string is never counted here.
	 */
	private static int requestsFor(String request) {
		int n = 0;
		for (String r : StandInServer.start().requests()) {
			if (r.equals(request)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void sortingReordersTheRowsAndHoldsWhenCountsArrive() throws Exception {
		HomeActivity home = home();
		// Waits until all three ads are in, with the last one at index 7, so that the sort results
		// below include them.
		AppRun.waitFor(() -> titles(home).lastIndexOf("ad") == 7);
		Spinner sort = (Spinner) AppRun.find(shown(home).getView(), Spinner.class);
		assertEquals(View.VISIBLE, sort.getVisibility());

		// Selection 1 is "Most Liked". In every order the ads keep indexes 2, 5 and 7, and only
		// the stories move around them.
		sort.setSelection(1);
		AppRun.run(1000);
		List<String> byLikes = Arrays.asList("Harbour bridge closed for record fun run", "Summer markets in pictures", "ad",
				"Watch: ferry's last trip to the old wharf", "Should the cricket start earlier?", "ad", "Festival line-up announced", "ad");
		assertEquals(byLikes, titles(home));
		// Refreshing brings in new social counts, and the chosen order must still hold afterwards.
		pullToRefresh(home);
		AppRun.waitFor(() -> byLikes.equals(titles(home)));
		assertEquals("Most Liked", sort.getSelectedItem());

		sort.setSelection(2);
		AppRun.run(1000);
		assertEquals(Arrays.asList("Harbour bridge closed for record fun run", "Summer markets in pictures", "ad",
				"Should the cricket start earlier?", "Watch: ferry's last trip to the old wharf", "ad", "Festival line-up announced", "ad"), titles(home));
		// Selection 0 restores the feed's own order, the same one the ad test expects.
		sort.setSelection(0);
		AppRun.run(1000);
		assertEquals(Arrays.asList("Harbour bridge closed for record fun run", "Should the cricket start earlier?", "ad",
				"Summer markets in pictures", "Watch: ferry's last trip to the old wharf", "ad", "Festival line-up announced", "ad"), titles(home));
	}


	@Test
	public void timelineAdsSitAtTheConfiguredGaps() throws Exception {
		HomeActivity home = home();
		AppRun.waitFor(() -> titles(home).lastIndexOf("ad") == 7);
		// gaps 2, 2 and 1 after the previous ad
		assertEquals(Arrays.asList("Harbour bridge closed for record fun run", "Should the cricket start earlier?", "ad",
				"Summer markets in pictures", "Watch: ferry's last trip to the old wharf", "ad", "Festival line-up announced", "ad"), titles(home));
		// Each ad's adapter position is paired with its 1-based slot number, which appears in the
		// ad's element id.
		int[] rows = { 2, 5, 7 };
		for (int pos = 1; pos <= 3; pos++) {
			WebView ad = (WebView) row(home, rows[pos - 1]).findViewById(R.id.content_web);
			String html = shadowOf(ad).getLastLoadDataWithBaseURL().data;
			// Only an answer longer than 5120 characters is kept as an ad.
			assertTrue(html.length() > 5120);
			assertTrue(html.contains("id=\"ad-timeline-" + pos + "\""));
		}
		// a tapped ad link that no app can open is dropped
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView ad = (WebView) row(home, 2).findViewById(R.id.content_web);
		// checkActivities(true) makes Robolectric fail when no app can handle an intent. A true
		// return means the WebView does not load the link itself.
		assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "nosuchapp://offer"));
	}

	@Test
	public void anAdOf5120CharactersOrLessIsDropped() throws Exception {
		// Every timeline ad request now gets this short page.
		StandInServer.start().answerPath("/ads/timeline", 200, "<html><body>No ad today</body></html>");
		HomeActivity home = home();
		// each of the three short answers is dropped and the feed reloads instead
		AppRun.waitFor(() -> requestsFor("GET /rss/home.xml") == 4);
		assertEquals(5, titles(home).size());
		assertFalse(titles(home).contains("ad"));
	}

	@Test
	public void anErrorPageIsNoAdWhateverItsLength() throws Exception {
		// The 404 body is over 6000 characters, so only the status can be what stops it from
		// becoming an ad.
		StandInServer.start().answerPath("/ads/timeline", 404, "<html><body>" + new String(new char[6000]).replace('\0', 'x') + "</body></html>");
		HomeActivity home = home();
		// Uses startsWith, because ad requests carry query strings that requestsFor would not
		// match.
		AppRun.waitFor(() -> StandInServer.start().requests().stream().filter(r -> r.startsWith("GET /ads/timeline")).count() == 3);
		// Gives any ad time to be inserted, so that its absence below is meaningful.
		AppRun.run(2000);
		assertEquals(5, titles(home).size());
		assertFalse(titles(home).contains("ad"));
	}

	@Test
	public void sponsoredChannelShowsItsBranding() throws Exception {
		HomeActivity home = home();
		choose(home, "Sport");
		// The sponsor colour is set on the parent of the pull-to-refresh container, not on the
		// list.
		View timeline = (View) shown(home).getView().findViewById(R.id.timeline_parent).getParent();
		int sponsorColour = Color.parseColor("#1B7F3B");
		AppRun.waitFor(() -> ((ColorDrawable) timeline.getBackground()).getColor() == sponsorColour);
		ListView list = timeline(home);
		assertTrue(list.getBackground() instanceof FitWidthAspectRatioDrawable);
		// The footer is the last laid-out child of the list and must hold the sponsor's lower
		// image as a loaded bitmap.
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertTrue(footer instanceof RatioImageView);
		assertNotNull(((BitmapDrawable) ((ImageView) footer).getDrawable()).getBitmap());
	}
}
