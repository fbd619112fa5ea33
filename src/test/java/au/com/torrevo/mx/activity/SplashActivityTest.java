package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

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
public class SplashActivityTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void freshStartGoesToLogin() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = AppRun.nextStarted(30000);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void startWithATribeShowsTheFirstChannelsTimeline() throws Exception {
		SharedPreferenceUtil.saveStringToLocal(RuntimeEnvironment.getApplication(), "PREF_KEY_TRIBE_SELECTED", "syd");
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = AppRun.nextStarted(30000);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		Activity home = AppRun.launch(next);
		AppRun.run(5000);
		List<String> texts = AppRun.texts(home.getWindow().getDecorView());
		System.out.println(texts);
		assertTrue(texts.toString(), texts.contains("Harbour bridge closed for record fun run"));
	}
}
