/*
 * Follows a test-mode deep link from resolution to app start. The link is resolved through the
 * package manager to TestModeLaunchActivity, which shows the link's host and its config URL. Its
 * launch button starts SplashActivity with test-mode extras, and the launched splash moves on to
 * Login.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TestModeLaunchActivityTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void deepLinkShowsHostAndConfigUrlAndLaunchStartsTheAppInTestMode() throws Exception {
		String configUrl = StandInServer.start().url("/config.json");
		// The config URL is encoded into the link's url query parameter, so its own characters
		// survive parsing.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mxtest://stage.example?url=" + Uri.encode(configUrl)));
		link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolution goes through the app's manifest intent filters, limited to this package.
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
		assertEquals(TestModeLaunchActivity.class.getName(), target.name);

		// Launches the resolved component explicitly, carrying the link's data.
		Activity launcher = AppRun.launch(link.setClassName(target.packageName, target.name));
		List<String> texts = AppRun.texts(launcher.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Host: stage.example"));
		assertTrue(texts.toString(), texts.contains("Config file url: " + configUrl));

		launcher.findViewById(R.id.testmode_launch_btn).performClick();
		Intent splash = AppRun.nextStarted(1000);
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// The splash intent carries the test-mode flag, the host and the config URL as extras.
		assertTrue(splash.getBooleanExtra("testmode", false));
		assertEquals("stage.example", splash.getStringExtra("testhost"));
		assertEquals(configUrl, splash.getStringExtra("test_configurl"));

		AppRun.launch(splash);
		// With no tribe saved, the test-mode splash goes on to Login.
		assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(30000).getComponent().getClassName());
	}
}
