/*
 * Opens mX Talk from the Home menu and checks its one-entry list and the icon saved to storage and
 * shown, then the pager that the entry opens. Posts from two cities share one pager, and the
 * comment list in commentContainer follows the current page. Request counts from StandInServer
 * show how often the artwork and the ad URLs were fetched.
 */
package au.com.torrevo.mx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.global.MxApplication;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The mX Talk reader. */
@RunWith(RobolectricTestRunner.class)
public class MxTalkTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void talkListsEntriesThenPagesThroughMergedFeedsWithCommentsFollowing() throws Exception {
		HomeActivity home = AppRun.home();
		AppRun.choose(home, "mX Talk");

		ListView entries = (ListView) home.findViewById(R.id.listView);
		assertEquals("[mX Talk]", AppRun.texts(entries).toString());
		// The artwork must exist as mxtalk.png in the folder that the application returns for
		// mxtalk.
		String talkDir = ((MxApplication) home.getApplication()).createDirUnderWorkingDirectoryInSdcardIfNeeded("mxtalk");
		assertTrue(new File(talkDir, "mxtalk.png").isFile());
		assertTrue(hasBitmap(entries.getChildAt(0).findViewById(R.id.mxTalkItemIcon)));

		entries.performItemClick(null, 0, 0);
		AppRun.run(5000);
		List<String> texts = AppRun.texts(home.findViewById(R.id.container_pager));
		// Offsets count from the first page label. The post body is three texts on, trimmed of
		// surrounding space, then comes its city with a leading space, and the next page label
		// sits three texts after the city.
		int first = texts.indexOf("1 of 4");
		assertEquals("To the guy on the 7:42 ferry who gave up his seat to my mum: thank you.", texts.get(first + 3).trim());
		assertEquals(" Sydney", texts.get(first + 4));
		assertEquals("2 of 4", texts.get(texts.indexOf(" Sydney") + 3));
		assertTrue(texts.contains(" Melbourne"));
		assertTrue(texts.contains("0 Likes"));
		assertTrue(hasBitmap(home.findViewById(R.id.talkIcon)));
		// The artwork is fetched once even though both the list and the pager show it; the story
		// ad is requested twice and the interstitial once.
		assertEquals(1, count(StandInServer.start().requests(), "GET /images/artwork/mxtalk.png"));
		assertEquals(2, count(StandInServer.start().requests(), "GET /ads/story?site=ndm.mx.mobile&section=talk"));
		assertEquals(1, count(StandInServer.start().requests(), "GET /ads/interstitial?site=ndm.mx.mobile&section=talk"));
		assertEquals("mx-talk-syd-9101", commentKey(home));

		((ViewPager) home.findViewById(R.id.container_pager)).setCurrentItem(1);
		AppRun.run(1000);
		assertEquals("mx-talk-mel-9201", commentKey(home));
	}

	private static boolean hasBitmap(View icon) {
		Drawable drawable = ((ImageView) icon).getDrawable();
		// Any other drawable type, or a BitmapDrawable without a bitmap, counts as no image.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
	}

	private static String commentKey(HomeActivity home) {
		return ((CommentListFragment) home.getSupportFragmentManager().findFragmentById(R.id.commentContainer)).getEntityKey();
	}

	/**
	 * Counts requests that start with the prefix, so a method and path match whatever query
	 * follows.
	 */
	private static int count(List<String> requests, String prefix) {
		int n = 0;
		for (String request : requests) {
			if (request.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}
}
