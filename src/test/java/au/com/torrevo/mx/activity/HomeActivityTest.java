package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import com.slidingmenu.lib.SlidingMenu;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	/** The app's start with a tribe saved, up to Home showing the first channel's timeline. */
	private HomeActivity home() throws Exception {
		SharedPreferenceUtil.saveStringToLocal(RuntimeEnvironment.getApplication(), "PREF_KEY_TRIBE_SELECTED", "syd");
		Robolectric.buildActivity(SplashActivity.class).setup();
		HomeActivity home = (HomeActivity) AppRun.launch(AppRun.nextStarted(30000));
		AppRun.run(3000);
		return home;
	}

	/** Opens the menu from the title bar and taps the channel with that title. */
	private void choose(HomeActivity home, String title) throws Exception {
		home.findViewById(R.id.item_main_menu_button).performClick();
		assertTrue(HomeActivity.getSlidingMenuOf(home).isMenuShowing());
		List<StoryChannel> channels = ConfigurationUtil.getConfigigurationInfo().storyChannels;
		int position = 0;
		while (!channels.get(position).channelTitle.equals(title)) {
			position++;
		}
		ListView list = (ListView) home.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(position), position, position);
		AppRun.run(3000);
	}

	private static String shown(HomeActivity home) {
		Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
		return content.getClass().getSimpleName();
	}

	@Test
	public void menuListsTheChannelsAndOpensEachScreen() throws Exception {
		HomeActivity home = home();
		SlidingMenu menu = HomeActivity.getSlidingMenuOf(home);
		home.findViewById(R.id.item_main_menu_button).performClick();
		assertTrue(AppRun.texts(home.findViewById(R.id.list)).containsAll(java.util.Arrays.asList("Home", "Sport", "Entertainment",
				"Videos", "mX Talk", "Send us your Talk", "Weather & Traffic", "Code Reader", "Feedback", "Terms & Conditions", "Privacy Policy")));
		home.onBackPressed();
		assertFalse(menu.isMenuShowing());
		assertFalse(home.isFinishing());

		choose(home, "Entertainment");
		assertEquals("AdvertisedTimelineFragment", shown(home));
		System.out.println(AppRun.texts(home.findViewById(R.id.contentContainer)));

		String[][] screens = { { "mX Talk", "MxTalkEntryFragment" }, { "Videos", "VideoChannelsFragment" },
				{ "Weather & Traffic", "WeatherNTrafficFragment" }, { "Code Reader", "QrCodeReaderFragment" },
				{ "Feedback", "FeedbackFragment" }, { "Terms & Conditions", "BrowserFragment" }, { "Privacy Policy", "BrowserFragment" } };
		for (String[] screen : screens) {
			choose(home, screen[0]);
			assertEquals(screen[0], screen[1], shown(home));
		}
		choose(home, "Send us your Talk");
		Intent login = AppRun.nextStarted(1000);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		home.findViewById(R.id.item_comment_button).performClick();
		assertTrue(menu.isSecondaryMenuShowing());
		home.onBackPressed();
		assertFalse(menu.isSecondaryMenuShowing());
	}
}
