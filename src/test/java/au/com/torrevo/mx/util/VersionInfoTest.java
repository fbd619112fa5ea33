/*
 * Runs VersionInfo.checkVersionWithConfiguration on config JSON built for each call and watches
 * the prompt it shows. check resets the dialog shadow first, so the dialog it returns belongs to
 * that call; the VersionResponseHandler parses the same JSON and passes a ConfigurationInfo to a
 * callback that appends to received. The tests follow which buttons appear, what a click stores or
 * starts, whether the activity finishes, and whether the configuration is delivered.
 */
package au.com.torrevo.mx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import au.com.torrevo.mx.data.ConfigurationInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.VersionResponseHandler;

/** The update prompts at config load; the installed versionCode is the manifest's 10. */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoTest {

	private static final String MARKET = "market://details?id=au.com.ralterio.mx";

	/**
	 * Shared across the check calls in one test; its size shows how many times configuration
	 * reached the callback.
	 */
	private final List<ConfigurationInfo> received = new ArrayList<ConfigurationInfo>();

	/** Runs the version check on config text as ConfigurationUtil does; returns the prompt shown, or null. */
	private AlertDialog check(Activity activity, int latest, boolean mustUpdate) {
		String json = "{\n\"androidVersionCodeLatest\": " + latest + ",\n\"androidVersionMustUpdate\": " + mustUpdate
				+ ",\n\"androidGooglePlayAppURL\": \"" + MARKET + "\",\n\"maxCommentCount\": 50\n}\n";
		// A null return therefore means this call showed no dialog.
		ShadowAlertDialog.reset();
		VersionInfo.checkVersionWithConfiguration(activity, json, new VersionResponseHandler(new Gson(), json, new ConfigurationUtil.ConfigurationCallback() {
			public void onConfigurationData(ConfigurationInfo result) {
				received.add(result);
			}
		}, activity));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs work the click posted to the main looper, such as delivering the configuration.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void softPromptIgnoreGoesOnAndIsNotAskedAgainForThatVersionUpdateOpensTheMarket() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog prompt = check(activity, 11, false);
		assertEquals("Ignore", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Update", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// While the prompt is open, nothing has been delivered yet.
		assertTrue(received.isEmpty());

		click(prompt, AlertDialog.BUTTON_POSITIVE);
		// Ignore records 11 as the ignored version.
		assertEquals(11, SharedPreferenceUtil.loadIntegerFromLocal(activity, "PREF_KEY_IGNORE_VERSION"));
		assertEquals(50, received.get(0).maxCommentCount);
		assertFalse(activity.isFinishing());

		// The same version again gives no prompt and delivers the configuration straight away,
		// making two deliveries.
		assertNull(check(activity, 11, false));
		assertEquals(2, received.size());

		// A version above the ignored 11 prompts again.
		prompt = check(activity, 12, false);
		click(prompt, AlertDialog.BUTTON_NEGATIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(MARKET, market.getDataString());
		assertTrue(activity.isFinishing());
		// Update starts the market view and finishes the activity without delivering the
		// configuration.
		assertEquals(2, received.size());
	}

	@Test
	public void forcedPromptOffersOnlyQuitAndUpdateAndCannotBeDismissed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A forced update prompts even though 11 is stored as ignored.
		SharedPreferenceUtil.saveIntegerToLocal(activity, "PREF_KEY_IGNORE_VERSION", 11);
		AlertDialog prompt = check(activity, 11, true);
		assertEquals("Quit", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Update", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The neutral button is hidden, and a back press leaves the prompt showing.
		assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		prompt.onBackPressed();
		assertTrue(prompt.isShowing());

		click(prompt, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A new activity, since the first one is finishing.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		click(check(activity, 11, true), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
		// Neither forced choice delivered the configuration.
		assertTrue(received.isEmpty());
	}
}
