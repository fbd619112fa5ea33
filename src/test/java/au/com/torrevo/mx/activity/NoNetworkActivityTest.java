/*
 * Checks NoNetworkActivity and the app's response to lost connectivity. network() switches both
 * the mobile and the wifi state through the ConnectivityManager shadow, then broadcasts
 * CONNECTIVITY_ACTION as the system would. One test covers the screen's message and the back key.
 * The other follows a splash that waits out an outage, a Home start while offline that is sent to
 * the no-network screen, and that screen finishing once the network returns.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void showsTheMessageAndHoldsBack() throws Exception {
		// Confirms that the app's own application class is in use under Robolectric.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MxApplication);
		ActivityController<NoNetworkActivity> controller = Robolectric.buildActivity(NoNetworkActivity.class, new Intent()).setup();
		NoNetworkActivity activity = controller.get();

		View message = activity.findViewById(R.id.message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("Network connection not available", ((TextView) message.findViewById(R.id.msg_text)).getText().toString());

		// A full back press, down then up, must leave the screen open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// the message stays until it is hidden
		Field helper = NoNetworkActivity.class.getDeclaredField("messageHelper");
		helper.setAccessible(true);
		// After 3 s the message is still shown, so it has no timed hide.
		AppRun.run(3000);
		assertEquals(View.VISIBLE, message.getVisibility());
		((SimpleMessageHelper) helper.get(activity)).hideMessageWindow();
		AppRun.run(1000);
		// Hiding leaves the message INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, message.getVisibility());
	}

	/** Turns mobile and wifi connectivity on or off and tells the app, as the system does. */
	private static void network(boolean on) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			// Arguments are the detailed state, network type, subtype 0, availability and state,
			// set the same way for both types.
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void splashRetriesUntilTheNetworkIsBackAndHomeShowsTheNoNetworkScreenWhileItIsGone() throws Exception {
		StandInServer.start().reset();
		// A saved tribe makes Home the splash's target once it can load.
		SharedPreferenceUtil.saveStringToLocal(RuntimeEnvironment.getApplication(), "PREF_KEY_TRIBE_SELECTED", "syd");
		network(false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.run(1000);
		assertTrue(AppRun.texts(splash.getWindow().getDecorView()).contains("Network connection not available"));
		network(true);
		// Nothing starts within 6 s of the network returning, so the splash retries on its own
		// schedule rather than at once. Home follows within the next 20 s.
		assertNull(AppRun.nextStarted(6000));
		Intent home = AppRun.nextStarted(20000);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

		network(false);
		AppRun.launch(home);
		// Launching Home while offline starts the no-network screen within 1 s.
		Intent noNetwork = AppRun.nextStarted(1000);
		assertEquals(NoNetworkActivity.class.getName(), noNetwork.getComponent().getClassName());
		Activity screen = AppRun.launch(noNetwork);
		assertFalse(screen.isFinishing());
		network(true);
		AppRun.run(200);
		// The screen finishes itself within 200 ms of connectivity returning.
		assertTrue(screen.isFinishing());
	}
}
