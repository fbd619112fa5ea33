package au.com.torrevo.mx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM.MxGallery;
import au.com.torrevo.mx.data.MxORM.MxImage;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.MxPolloption;
import au.com.torrevo.mx.data.MxORM.MxSection;
import au.com.torrevo.mx.data.MxORM.MxVideo;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RSSUtilTest {
	private StandInServer server;
	private Context context;

	@Before
	public void setUp() {
		server = StandInServer.start();
		server.reset();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void storesAChannelFeedWithItsMedia() throws Exception {
		String feed = server.url("/rss/home.xml");
		// A successful load must call back exactly once.
		assertEquals(1, load(feed).calls.size());

		Map<String, MxItem> items = storedItems(feed);
		assertEquals(5, items.size());
		for (MxItem item : items.values()) {
			// Each row's hash is the MD5 of its guid, the same id the QR reader test builds.
			assertEquals(MD5.getMD5(item.guid), item.hash);
		}

		MxItem major = items.get("mx-home-1001");
		assertEquals("Harbour bridge closed for record fun run", major.title);
		assertEquals("http://localhost:8765/story/1001", major.link);
		assertEquals("Kate Lim", major.author);
		assertTrue(major.content.startsWith("<p>Thousands of runners"));
		// pubDate is stored as epoch milliseconds; the explicit +1100 offset fixes the instant
		// whatever the JVM's time zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse("2025-12-15 07:30 +1100").getTime(), major.pubDate);
		assertEquals("http://localhost:8765/images/story/1001-major.png", major.major_event_image);
		// the thumbnail is not stored
		List<MxImage> images = new ArrayList<MxImage>(major.ndm_images);
		// Only one image row, the major_event one, is kept for this item.
		assertEquals(1, images.size());
		assertEquals("major_event", images.get(0).category);
		assertEquals(5001, images.get(0).ndm_id);
		assertEquals("The field heads north at dawn.", images.get(0).caption);
		assertFalse(major.isCommentDisabled());

		MxItem poll = items.get("mx-home-1002");
		assertEquals("http://localhost:8765/images/story/1002.png", poll.story_image);
		assertTrue(poll.isCommentClosed());
		Map<Long, String> options = new HashMap<Long, String>();
		for (MxPolloption option : poll.ndm_polloptions) {
			options.put(option.option_id, option.caption);
		}
		assertEquals("Yes, beat the heat", options.get(7101L));
		assertEquals("No, keep 11am", options.get(7102L));
		assertEquals("Should day matches start at 10am?", poll.ndm_polls.iterator().next().caption);

		MxItem gallery = items.get("mx-home-1003");
		// Type 1 here goes with isGallery() being true below.
		assertEquals(1, gallery.type);
		assertEquals("Summer markets", gallery.gallery_name);
		List<String> captions = new ArrayList<String>();
		for (MxGallery image : gallery.ndm_galleries) {
			captions.add(image.caption);
		}
		assertEquals(3, captions.size());
		assertTrue(captions.contains("A band plays by the fountain."));
		assertTrue(gallery.isGallery());

		MxItem video = items.get("mx-home-1004");
		assertEquals(2, video.type);
		MxVideo clip = video.ndm_videos.iterator().next();
		assertEquals("vx8001", clip.external_id);
		assertEquals("http://localhost:8765/images/poster/8001.png", clip.poster);

		MxItem plain = items.get("mx-home-1005");
		assertEquals(9, plain.type);
		List<String> sections = new ArrayList<String>();
		for (MxSection section : plain.ndm_sections) {
			sections.add(section.section_value);
		}
		assertTrue(sections.contains("entertainment"));
		assertTrue(plain.isCommentDisabled());
	}

	@Test
	public void reloadReplacesThatFeedsRowsOnly() throws Exception {
		String home = server.url("/rss/home.xml");
		String sport = server.url("/rss/sport.xml");
		load(home);
		load(sport);
		// an item the home feed no longer carries
		MxItem dropped = new MxItem();
		// The row is written straight to the DAO under the home feed, so only a reload that
		// deletes the feed's old rows can remove it; 5 fetched rows plus this one make 6.
		dropped.guid = "mx-home-0999";
		dropped.feed = home;
		dropped.title = "Yesterday's news";
		dao().create(dropped);
		assertEquals(6, storedItems(home).size());

		load(home);

		Map<String, MxItem> homeItems = storedItems(home);
		assertEquals(5, homeItems.size());
		assertFalse(homeItems.containsKey("mx-home-0999"));
		// The sport feed's 3 rows survive the home reload, so the replacement is limited to rows
		// whose feed column is the reloaded URL.
		assertEquals(3, storedItems(sport).size());
	}

	@Test
	public void failingFeedKeepsRowsAndCallsBackOnce() throws Exception {
		String home = server.url("/rss/home.xml");
		load(home);
		// From here the server fails the home path, so the second load cannot fetch anything.
		server.failPath("/rss/home.xml");

		Listener listener = load(home);

		assertEquals(1, listener.calls.size());
		// The callback must arrive on the main looper's thread even when the fetch fails.
		assertEquals(Looper.getMainLooper().getThread(), listener.calls.get(0));
		assertEquals(5, storedItems(home).size());
	}

	/** Loads through RSSUtil and runs the main looper until the task is done and its callbacks have come. */
	private Listener load(String url) throws InterruptedException {
		Listener listener = new Listener(context);
		RSSUtil.loadRSS(url, listener);
		long end = System.currentTimeMillis() + 10000;
		// There is a 10 s wall-clock deadline: idle() runs tasks queued on the main looper, and
		// the sleep gives background work time. If the deadline passes, the listener comes back
		// with no calls and the size assertions fail.
		while (listener.calls.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// let a late second callback show
		long settle = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < settle) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return listener;
	}

	private Dao<MxItem, String> dao() throws Exception {
		return DatabaseHelper.getHelper(context).getRssFeedDao();
	}

	private Map<String, MxItem> storedItems(String feed) throws Exception {
		Map<String, MxItem> items = new HashMap<String, MxItem>();
		for (MxItem item : dao().queryForEq("feed", feed)) {
			// A guid repeated within one feed would overwrite its entry here, so the map size
			// counts distinct guids.
			items.put(item.guid, item);
		}
		return items;
	}

	static class Listener implements RSSUtil.RssResponseListener {
		final Context context;
		/**
		 * A copy-on-write list, since callbacks may add to it from another thread while the test
		 * thread reads it; it records the thread of each call.
		 */
		final List<Thread> calls = new CopyOnWriteArrayList<Thread>();

		Listener(Context context) {
			this.context = context;
		}

		@Override
		public void onRSSLoaded() {
			calls.add(Thread.currentThread());
		}

		@Override
		public Context getContext() {
			return context;
		}
	}
}
