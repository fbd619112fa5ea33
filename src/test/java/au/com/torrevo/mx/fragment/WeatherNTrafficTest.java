/*
 * Checks the Weather & Traffic screen: the city list, the detail for a chosen city with that
 * city's traffic tweets, and the saved location and its reset. During each test the JVM HTTP proxy
 * properties point at StandInServer, so requests to the tweet host reach that server, and they are
 * restored afterwards. A second test builds tweet JSON with times around the device's local
 * midnight. It checks TrafficTweetsFragment.TwitterTimelineItem's today filter and its sort order.
 */
package au.com.torrevo.mx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Weather by location and that location's traffic tweets. */
@RunWith(RobolectricTestRunner.class)
public class WeatherNTrafficTest {
	/**
	 * Proxy values from before the test, or null when unset, for tearDown to put back.
	 */
	private String proxyHost;
	private String proxyPort;

	@Before
	public void setUp() {
		StandInServer.start().reset();
		// Twitter's host stays in the code; the JVM proxy setting sends it to the stand-in.
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(StandInServer.PORT));
	}

	@After
	public void tearDown() throws Exception {
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
		AppRun.forgetDatabase();
	}

	private static void restore(String key, String value) {
		// System.setProperty rejects a null value, so a property that was unset is cleared
		// instead.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Test
	public void weatherListThenDetailWithTheLocationsTweetsRememberedUntilReset() throws Exception {
		HomeActivity home = AppRun.home();
		AppRun.choose(home, "Weather & Traffic");
		View screen = home.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
		assertEquals("[Sydney, 24\u00b0, Melbourne, 17\u00b0]", AppRun.texts(screen.findViewById(R.id.weather_list)).toString());
		ListView list = (ListView) screen.findViewById(R.id.weather_list).findViewById(android.R.id.list);
		WeatherListFragment listFragment = (WeatherListFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
				.getChildFragmentManager().findFragmentById(R.id.weather_list);
		assertEquals("weather_icon/sunny.png", WeatherListFragment.getWeatherList(listFragment).get(0).icon);
		assertEquals("weather_icon/showers.png", WeatherListFragment.getWeatherList(listFragment).get(1).icon);
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.weather_list_item_icon)).getDrawable());
		// Through a proxy, the request line carries the absolute URL, so the log shows the full
		// tweet-timeline address with its screen name and count.
		assertTrue(StandInServer.start().requests().contains("GET http://api.twitter.com/1/statuses/user_timeline.json?screen_name=sydtraffic&count=5"));

		// Choosing a city stores it as PREF_KEY_WEATHER_LOCATION and turns the list into that
		// city's detail with its min and max.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppRun.run(1000);
		assertEquals("Sydney", SharedPreferenceUtil.loadStringFromLocal(home, "PREF_KEY_WEATHER_LOCATION"));
		assertEquals("\u25c0 Reset Location", ((TextView) screen.findViewById(R.id.button)).getText().toString());
		assertEquals("[Sydney, 24\u00b0, Min: 18  |  Max: 27]", AppRun.texts(screen.findViewById(R.id.weather_list)).toString());
		List<String> tweets = AppRun.texts(screen.findViewById(R.id.tweets_list));
		// Each tweet gives three texts with its body third, so 9 texts are 3 tweets whose bodies
		// sit at 2, 5 and 8.
		assertEquals(9, tweets.size());
		assertFalse(tweets.contains("Melbourne Traffic"));
		assertTrue(tweets.get(2).startsWith("Trains: T1"));
		assertTrue(tweets.get(5).startsWith("M4 eastbound"));
		assertTrue(tweets.get(8).startsWith("Harbour Bridge"));

		// Reset clears the stored location and brings back both cities.
		screen.findViewById(R.id.button).performClick();
		AppRun.run(1000);
		assertNull(SharedPreferenceUtil.loadStringFromLocal(home, "PREF_KEY_WEATHER_LOCATION"));
		assertEquals("[Sydney, 24\u00b0, Melbourne, 17\u00b0]", AppRun.texts(screen.findViewById(R.id.weather_list)).toString());

		list = (ListView) screen.findViewById(R.id.weather_list).findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppRun.run(1000);
		// Reopening the screen after choosing Melbourne shows its detail at once, so the choice
		// outlives the screen; its 6 texts are 2 tweets.
		AppRun.choose(home, "Weather & Traffic");
		screen = home.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
		assertEquals("[Melbourne, 17\u00b0, Min: 12  |  Max: 21]", AppRun.texts(screen.findViewById(R.id.weather_list)).toString());
		tweets = AppRun.texts(screen.findViewById(R.id.tweets_list));
		assertEquals(6, tweets.size());
		assertTrue(tweets.get(2).startsWith("Trams: route 96"));
		assertTrue(tweets.get(5).startsWith("West Gate Bridge"));
	}

	@Test
	public void onlyTweetsFromTodayAreKeptNewestFirst() throws Exception {
		Calendar startOfToday = Calendar.getInstance();
		startOfToday.set(Calendar.HOUR_OF_DAY, 0);
		startOfToday.set(Calendar.MINUTE, 0);
		startOfToday.set(Calendar.SECOND, 0);
		// Midnight is taken in the device's default time zone.
		long midnight = startOfToday.getTimeInMillis();
		// Twitter writes each time with its own offset; the day is the device's.
		String json = "[" + tweet("late yesterday", midnight - 60000, "GMT+10")
				+ "," + tweet("early today", midnight + 60000, "GMT-10")
				+ "," + tweet("last week", midnight - 7 * 86400000L, "GMT")
				+ "," + tweet("this morning", midnight + 3600000, "GMT") + "]";

		// "late yesterday" falls 1 min before midnight and "early today" 1 min after, each written
		// with another offset, and "last week" falls 7 days back. So only "this morning", at
		// midnight plus 1 h, and "early today" count as today.
		List<TrafficTweetsFragment.TwitterTimelineItem> kept = new ArrayList<TrafficTweetsFragment.TwitterTimelineItem>();
		for (TrafficTweetsFragment.TwitterTimelineItem item : new Gson().fromJson(json, TrafficTweetsFragment.TwitterTimelineItem[].class)) {
			if (item.isCreatedToday()) {
				kept.add(item);
			}
		}
		// Collections.sort uses TwitterTimelineItem's natural order, which these assertions show
		// is newest first: midnight plus 1 h comes before midnight plus 1 min.
		Collections.sort(kept);
		assertEquals(2, kept.size());
		assertEquals("this morning", kept.get(0).text);
		assertEquals("early today", kept.get(1).text);

		// a start of day kept from before midnight gives way to today's
		Field startOfDay = TrafficTweetsFragment.TwitterTimelineItem.class.getDeclaredField("startOfToday");
		startOfDay.setAccessible(true);
		// Sets the static start of day to yesterday's midnight. The tweet at midnight minus 60000
		// ms falls after that stale value, so it is rejected only if isCreatedToday replaces the
		// start with today's.
		startOfDay.set(null, new Date(midnight - 86400000L));
		assertFalse(new Gson().fromJson(tweet("late yesterday", midnight - 60000, "GMT+10"), TrafficTweetsFragment.TwitterTimelineItem.class).isCreatedToday());
	}

	private static String tweet(String text, long time, String zone) {
		// The pattern writes created_at values in Twitter's form with a numeric offset such as
		// +1000, and Locale.ENGLISH keeps day and month names in English whatever the default
		// locale.
		SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
		twitter.setTimeZone(TimeZone.getTimeZone(zone));
		// The JSON is built by concatenation, so the text must not contain quotes or backslashes.
		return "{\"created_at\":\"" + twitter.format(new Date(time)) + "\",\"text\":\"" + text
				+ "\",\"user\":{\"name\":\"Sydney Traffic\",\"screen_name\":\"sydtraffic\"}}";
	}
}
