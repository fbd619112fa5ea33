/*
 * Exercises SplashActivity's start decisions. It checks the splash ad request and the fetched
 * sponsor configuration on a fresh start, the jump straight to Home when a tribe is saved, and
 * back leaving the app. It also checks when a registered user is sent to Login again.
 * startRegistered writes the preferences that the reminder check reads, builds a splash, and
 * returns the name of the class started next. Each test resets the server and then forgets the
 * database.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.data.SponsorshipItem;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		// Clears the server log and any overrides left by an earlier test.
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void freshStartFetchesSponsorDataAndGoesToLogin() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Robolectric's WebView only records the page asked for; nothing reaches the ad host.
		String ad = shadowOf((WebView) splash.findViewById(R.id.splash_ad_webview)).getLastLoadedUrl();
		// Only the prefix is checked, which fixes the site, the section and the size of the
		// request.
		assertTrue(ad, ad.startsWith("https://adserver.example/awsm/GetAdCreative?site=ndm.mx.mobile&section=splash&sz=336x280"));

		Intent next = AppRun.nextStarted(30000);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// Index 1 is the Sport channel. Its sponsor bundle comes from the configuration fetched
		// during the splash.
		StoryChannel sport = ConfigurationUtil.getConfigigurationInfo().storyChannels.get(1);
		SponsorshipItem sponsor = sport.channelSponsorsBundle;
		assertEquals("#1B7F3B", sponsor.channelSponsorBackgroundColor);
		assertEquals("#FFFFFF", sponsor.channelSponsorHiddenBackgroundColor);
		// The sponsor image URLs point back at the server's own address.
		assertEquals(StandInServer.start().url("/images/sponsor-header/sport.png"), sponsor.androidChannelSponsorUpperImageURL);
		assertEquals(StandInServer.start().url("/images/sponsor-footer/sport.png"), sponsor.androidChannelSponsorLowerImageURL);
	}

	@Test
	public void startWithATribeShowsTheFirstChannelsTimeline() throws Exception {
		SharedPreferenceUtil.saveStringToLocal(RuntimeEnvironment.getApplication(), "PREF_KEY_TRIBE_SELECTED", "syd");
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = AppRun.nextStarted(30000);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		Activity home = AppRun.launch(next);
		AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("Harbour bridge closed for record fun run"));
	}

	@Test
	public void backOnTheSplashLeavesTheApp() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back finishes the splash, and nothing is started within the next 10 s.
		assertTrue(splash.isFinishing());
		assertNull(AppRun.nextStarted(10000));
	}

	/** A registered user with a tribe is sent to Login only once both the hours and the launches are past the config's reminder. */
	@Test
	public void registeredUserIsRemindedWhenHoursAndLaunchesAreBothDue() throws Exception {
		// shipped config: registerReminderTimer 72 hours, registerReminderCount 5
		assertEquals(HomeActivity.class.getName(), startRegistered(1, 9));
		// At 73 h the hours are past the 72 h timer, but 4 launches fall short of 5, so the user
		// stays on Home. 73 h with 5 launches is the first case sent to Login.
		assertEquals(HomeActivity.class.getName(), startRegistered(73, 4));
		assertEquals(LoginActivity.class.getName(), startRegistered(73, 5));
	}

	private String startRegistered(long hoursSinceReminder, int launchesSinceReminder) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.saveStringToLocal(app, "PREF_KEY_TRIBE_SELECTED", "syd");
		// The flag is written through the editor directly and committed before the splash reads
		// it.
		SharedPreferenceUtil.getEditor(app).putBoolean("PREF_KEY_REGISTERED", true).commit();
		// Back-dates the last reminder by hours × 3,600,000 ms. For example, 73 h gives
		// 262,800,000 ms before now.
		SharedPreferenceUtil.saveLongToLocal(app, "PREF_KEY_LAST_REGISTER_TIME", System.currentTimeMillis() - hoursSinceReminder * 60 * 60 * 1000L);
		SharedPreferenceUtil.saveIntegerToLocal(app, "PREF_KEY_REGISTER_COUNT", launchesSinceReminder);
		Robolectric.buildActivity(SplashActivity.class).setup();
		return AppRun.nextStarted(30000).getComponent().getClassName();
	}
}
