/*
 * Drives the app in Robolectric against StandInServer to check a story opened from the Home
 * timeline: paging and page contents, the navbar hiding on scroll, image and video parts, the
 * story and interstitial ads, and like and share counts. Each test opens HomeActivity through
 * AppRun and keeps it in the home field. Views are reached by walking the window's decor view with
 * find, which returns the first shown view of a type in depth-first order. Pages are located by
 * position with page and select, and the pager's swipe lock is read by reflection.
 */
package au.com.torrevo.mx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import au.com.ralterio.mx.R;
import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.view.ControllableViewPager;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * From a row of the Home timeline: the article pager and its pages, the story and interstitial
 * ads, like and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagerTest {

	/**
	 * Set by each test through AppRun.home or openFirstStory; texts, visible and assertSharedLink
	 * read it, so they only work after it is set.
	 */
	private HomeActivity home;

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void pagerPagesThroughTheFeedAndPagesShowTheirParts() throws Exception {
		ViewPager pager = openFirstStory();
		View first = page(pager);
		List<String> texts = AppRun.texts(first);
		// The first page holds the position label, headline, byline, body and both social counts.
		// containsAll ignores order, and the list is the assertion message, so a failure shows
		// every text found.
		assertTrue(texts.toString(), texts.containsAll(List.of("1 of 5", "Harbour bridge closed for record fun run", "By Kate Lim", "The field heads north at dawn.", "12 Likes", "3 Shares")));

		ScrollView article = (ScrollView) first.findViewById(R.id.articleScrollView);
		View navbar = first.findViewById(R.id.socialNavBar);
		// Scrolling down to 200 hides the navbar and scrolling back up to 100 shows it again; the
		// 2000 ms runs come before each isShown check.
		article.scrollTo(0, 200);
		AppRun.run(2000);
		assertFalse(navbar.isShown());
		article.scrollTo(0, 100);
		AppRun.run(2000);
		assertTrue(navbar.isShown());

		View second = select(pager, 1);
		assertTrue(AppRun.texts(second).contains("2 of 5"));
		ViewGroup images = (ViewGroup) second.findViewById(R.id.article_horizontal_scroller_container);
		// x is the first image's width plus 10, so the tap lands 10 px inside the second image
		// when the images sit side by side from 0. The viewer that opens is then at item 1 and
		// shows that image's caption.
		tap(second.findViewById(R.id.article_horizontal_scroller), images.getChildAt(0).getWidth() + 10);
		AppRun.run(2000);
		assertEquals(1, visible(ViewPager.class).getCurrentItem());
		assertTrue(texts().contains("Fans in the shade at lunch."));
		// Back leaves the viewer, so the story pager is looked up again instead of reusing the old
		// reference.
		home.onBackPressed();
		AppRun.run(2000);

		pager = visible(ViewPager.class);
		// Index 4 holds the fourth story because the interstitial fills index 3 (see the next
		// test), so the stories sit at 0, 1, 2, 4 and 5.
		View video = select(pager, 4);
		assertTrue(AppRun.texts(video).contains("4 of 5"));
		ViewGroup player = (ViewGroup) video.findViewById(R.id.article_video_container);
		assertEquals("http://localhost:8765/player?id=vx8001", shadowOf((WebView) player.getChildAt(0)).getLastLoadedUrl());
		// Tapping the gallery banner opens the grid while the story label stays "4 of 5".
		video.findViewById(R.id.article_detail_image_gallery_banner_parent).performClick();
		AppRun.run(3000);
		assertTrue(texts().contains("4 of 5"));
		// three header cells, then the gallery's two images
		assertEquals(3 + 2, visible(GridView.class).getAdapter().getCount());
	}

	@Test
	public void storyAdShowsBelowTheArticleAndTheInterstitialTakesEveryThirdPlace() throws Exception {
		ViewPager pager = openFirstStory();
		AppRun.run(3000);
		assertTrue(page(pager).findViewById(R.id.articleAdWebView).isShown());

		// Five stories plus one interstitial give six pages, and the swipe lock is already
		// released here.
		assertEquals(6, pager.getAdapter().getCount());
		assertFalse(swipeHeld(pager));
		View ad = select(pager, 3);
		String adUrl = shadowOf((WebView) ad.findViewById(R.id.interstitialAdWebView)).getLastLoadedUrl();
		assertTrue(adUrl, adUrl.startsWith("file://") && adUrl.contains("/advertisement/interstitial_"));
		assertTrue(AppRun.texts(select(pager, 4)).contains("4 of 5"));
	}

	@Test
	public void swipingWaitsForTheFirstInterstitialAndIsReleasedWhenItTimesOut() throws Exception {
		// Port 0 binds any free port; nothing ever reads from or answers on this socket, so the
		// interstitial request hangs until the client gives up.
		ServerSocket silent = new ServerSocket(0);
		try {
			home = AppRun.home();
			// Points the first story channel's interstitial at the silent socket before the story
			// is opened.
			ConfigurationUtil.getConfigigurationInfo().storyChannels.get(0).channelAdvertisement.interstitialAdUrl = "http://localhost:" + silent.getLocalPort() + "/ad?";
			ViewPager pager = tapFirstRow();
			assertEquals(6, pager.getAdapter().getCount());
			// While the interstitial is pending, the pager has 6 pages and swiping is held.
			assertTrue(swipeHeld(pager));

			// The request gives up when the socket's 15 s read timeout ends it.
			long end = System.currentTimeMillis() + 40000;
			// Polls in 100 ms steps for up to 40 s of wall-clock time, well past the 15 s timeout,
			// and stops as soon as the lock is released.
			while (swipeHeld(pager) && System.currentTimeMillis() < end) {
				AppRun.run(100);
			}
			assertFalse(swipeHeld(pager));
			// Once the ad fails, its page is removed, leaving 5 pages and moving the fourth story
			// down to index 3.
			assertEquals(5, pager.getAdapter().getCount());
			assertTrue(AppRun.texts(select(pager, 3)).contains("4 of 5"));
		} finally {
			silent.close();
		}
	}

	@Test
	public void likeAndShareFromTheTimelineBarAndTheNavbarAreCountedAndSaved() throws Exception {
		// Issues a comment-service token on the server and stores it under PREF_KEY_AUTHTOKEN
		// before HomeActivity starts, so like and share run signed in.
		String token = StandInServer.start().comments().issueToken("fb-token");
		RuntimeEnvironment.getApplication().getSharedPreferences(CommentEngine.PREF_NAME, 0).edit().putString("PREF_KEY_AUTHTOKEN", token).commit();
		home = AppRun.home();
		View row = visible(ListView.class).getChildAt(1);
		// the social counts arrive after the rows; a tap before them would be overwritten
		AppRun.waitForText(row, "12 Likes", 10000);
		row.findViewById(R.id.list_social_activity_button_like).performClick();
		AppRun.waitForText(row, "13 Likes", 10000);
		row.findViewById(R.id.list_social_activity_button_share).performClick();
		AppRun.waitForText(row, "4 Shares", 10000);
		assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).containsAll(List.of("13 Likes", "4 Shares")));
		assertSharedLink();

		ViewPager pager = tapFirstRow();
		View navbar = page(pager).findViewById(R.id.socialNavBar);
		assertTrue(AppRun.texts(navbar).containsAll(List.of("13 Likes", "4 Shares")));
		// Shares count every time, going from 3 to 4, then 5, then 6, while the later like from
		// the navbar still leaves 13 after its 2000 ms run.
		navbar.findViewById(R.id.social_navbar_share_button).performClick();
		AppRun.waitForText(navbar, "5 Shares", 10000);
		assertSharedLink();
		navbar.findViewById(R.id.social_navbar_share_button).performClick();
		AppRun.waitForText(navbar, "6 Shares", 10000);
		navbar.findViewById(R.id.social_navbar_like_button).performClick();
		AppRun.run(2000);
		assertTrue(AppRun.texts(navbar).toString(), AppRun.texts(navbar).containsAll(List.of("13 Likes", "6 Shares")));
		// The server's share count and the saved database row must both match the screen's 13
		// likes and 6 shares.
		assertEquals(6, StandInServer.start().comments().shareCount("mx-home-1001"));
		MxItem saved = DatabaseHelper.getHelper(home).getRssFeedDao().queryForId("mx-home-1001");
		assertEquals(13, saved.like_count);
		assertEquals(6, saved.share_count);
	}

	private void assertSharedLink() {
		// getNextStartedActivity takes the oldest unchecked started intent off Robolectric's
		// queue, so each call checks the chooser of one share in order; the shared text is the
		// story link.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://localhost:8765/story/1001", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	private ViewPager openFirstStory() throws Exception {
		home = AppRun.home();
		// Waits for the first row's social counts before tapping, as the like test does.
		AppRun.waitForText(visible(ListView.class).getChildAt(1), "12 Likes", 10000);
		return tapFirstRow();
	}

	/** Taps the timeline's first story and runs until its page shows. */
	private ViewPager tapFirstRow() throws Exception {
		ListView list = visible(ListView.class);
		// ListView child 1 at position 1 is the row these tests treat as the first story; the wait
		// ends when "1 of 5" appears anywhere in the window.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppRun.waitFor(() -> texts().contains("1 of 5"));
		return visible(ViewPager.class);
	}

	private List<String> texts() {
		return AppRun.texts(home.getWindow().getDecorView());
	}

	/**
	 * Returns null when no shown view of the type exists under the decor view.
	 */
	private <T extends View> T visible(Class<T> type) {
		return find(home.getWindow().getDecorView(), type);
	}

	/**
	 * Checks a view before its children. A hidden match is skipped, but its children are still
	 * searched.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The page the pager shows now. */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// ViewPager lays each page out at its position times its width, and scrollX is the
			// current item times that width, so the child whose left equals scrollX is the one on
			// screen; null if none matches.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static View select(ViewPager pager, int position) throws InterruptedException {
		// false turns off the smooth scroll; the 3000 ms run comes before page reads the result.
		pager.setCurrentItem(position, false);
		AppRun.run(3000);
		return page(pager);
	}

	private static void tap(View view, int x) {
		long t = SystemClock.uptimeMillis();
		// A down event and then an up event 50 ms later at the same point, 40 px from the top,
		// read as a tap rather than a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 40, 0));
	}

	private static boolean swipeHeld(ViewPager pager) throws Exception {
		// Reads ControllableViewPager's private swipeDisabled flag; the pager must be of that
		// class, or getBoolean throws.
		Field disabled = ControllableViewPager.class.getDeclaredField("swipeDisabled");
		disabled.setAccessible(true);
		return disabled.getBoolean(pager);
	}
}
