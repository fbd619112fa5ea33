/*
 * Exercises LoginActivity as it is reached from a real start: SplashActivity is built, and the
 * intent it starts is launched. Each test then drives one path: the terms link, Facebook sign-in,
 * Skip with a tribe choice, a sign-in again from a cached token, or the email registration form.
 * It checks the outcome through the server's request log and posted forms, the saved preferences
 * and the texts on screen. The server field holds the shared StandInServer, which is reset before
 * each test.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.view.MxInputFieldView;

import com.facebook.Session;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Set in setUp. It is read by the tests and by runUntilRegistrationPosted.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandInServer.start();
		server.reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	/** A fresh start, as the user sees it: the splash screen opens Login. */
	private Activity startAtLogin() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// nextStarted waits up to 30 s for the splash to start its next activity, and launch then
		// creates that activity.
		return AppRun.launch(AppRun.nextStarted(30000));
	}

	@Test
	public void termsLinkThenFacebookSignInRegistersAndAsksForATribe() throws Exception {
		Activity login = startAtLogin();

		login.findViewById(R.id.terms_and_conditions_text).performClick();
		AppRun.run(300);
		// The terms page loads into a WebView inside the fragment that replaces R.id.content.
		WebView page = (WebView) ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.webView);
		assertEquals(server.url("/pages/terms.html"), shadowOf(page).getLastLoadedUrl());
		// Backs out of the terms page so that the sign-in button is reachable again.
		login.onBackPressed();
		AppRun.run(300);

		login.findViewById(R.id.login_button).performClick();
		// Sign-in and registration run asynchronously, so the test waits for the form before
		// checking anything.
		runUntilRegistrationPosted();

		assertTrue(server.requests().toString(), server.requests().contains("POST /api/Auth/Authenticate"));
		List<Map<String, String>> forms = server.formsPostedTo("/forms/register");
		assertEquals(1, forms.size());
		// The registration form posts the profile's e-mail and postcode, and the same values are
		// also saved to local preferences.
		assertEquals("alex.citizen@example.com", forms.get(0).get("E-mail"));
		assertEquals("2000", forms.get(0).get("Postcode"));
		assertEquals("Citizen", SharedPreferenceUtil.loadStringFromLocal(login, "PREF_KEY_LAST_NAME"));
		assertEquals("2000", SharedPreferenceUtil.loadStringFromLocal(login, "PREF_KEY_POSTCODE"));
		assertTrue(SharedPreferenceUtil.loadBooleanFromLocal(login, "PREF_KEY_REGISTERED"));
		List<String> texts = AppRun.texts(login.getWindow().getDecorView());
		// "Sydney" appearing on screen shows that the tribe picker is up after registration.
		assertTrue(texts.toString(), texts.contains("Sydney"));
	}

	@Test
	public void skipThenChoosingATribeSavesItsGeoForAdsAndShowsHome() throws Exception {
		// The splash is kept so that it can later be handed Login's result, as it would be on a
		// device.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent toLogin = AppRun.nextStarted(30000);
		Activity login = AppRun.launch(toLogin);

		login.findViewById(R.id.skip_text).performClick();
		AppRun.run(300);
		ListView tribes = (ListView) login.findViewById(R.id.list);
		// Item 1 is the tribe that saves the "mel" key.
		shadowOf(tribes).performItemClick(1);
		login.findViewById(R.id.action).performClick();

		assertEquals("mel", SharedPreferenceUtil.loadStringFromLocal(login, "PREF_KEY_TRIBE_SELECTED"));
		assertTrue(login.isFinishing());
		// Robolectric does not pass results back by itself, so the test feeds Login's result to
		// the splash, which then starts Home.
		shadowOf(splash).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		Intent toHome = AppRun.nextStarted(3000);
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		AppRun.launch(toHome);
		boolean geoAd = false;
		// Polls in 200 ms steps for up to 30 s until any ad request carries geo=mel.
		for (int t = 0; t < 30000 && !geoAd; t += 200) {
			AppRun.run(200);
			for (String request : server.requests()) {
				geoAd |= request.contains("/ads/") && request.contains("geo=mel");
			}
		}
		assertTrue(server.requests().toString(), geoAd);

		// With a tribe saved, Skip just goes back.
		Activity again = AppRun.launch(new Intent(login, LoginActivity.class));
		again.findViewById(R.id.skip_text).performClick();
		assertTrue(again.isFinishing());
		assertEquals(3002, shadowOf(again).getResultCode());
	}

	@Test
	public void homeStartSignsInAgainWithTheCachedFacebookToken() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Opens a Facebook Session so that a token is cached, then clears the active session, so
		// the app has only the cache to sign in with.
		new Session(app).openForRead(new Session.OpenRequest(null));
		Session.setActiveSession(null);
		SharedPreferenceUtil.saveStringToLocal(app, "PREF_KEY_TRIBE_SELECTED", "syd");

		Robolectric.buildActivity(SplashActivity.class).setup();
		AppRun.launch(AppRun.nextStarted(30000));
		// Polls in 200 ms steps, for up to 30 s, until the comment engine reports a signed-in
		// user.
		for (int t = 0; t < 30000 && !CommentEngine.isAuthenticated(); t += 200) {
			AppRun.run(200);
		}
		assertTrue(server.requests().toString(), server.requests().contains("POST /api/Auth/Authenticate"));
		assertTrue(CommentEngine.isAuthenticated());
		// The start leads nowhere else, so no Login is asked for.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void emailRegistrationPostsOnlyAFilledForm() throws Exception {
		Activity login = startAtLogin();
		login.findViewById(R.id.register_button).performClick();
		AppRun.run(300);
		type(login, R.id.element_first_name_exposed_field, "Jo Ann");
		type(login, R.id.element_last_name_exposed_field, "Smith");
		type(login, R.id.element_email_exposed_field, "jo@example.com");
		// The submit button is found inside RegisterFragment's view, because the login screen
		// itself also has a view with the id register_button.
		View submit = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("RegisterFragment").getView().findViewById(R.id.register_button);

		submit.performClick();
		AppRun.run(300);
		// With the postcode empty, the field shows its invalid icon and no form is posted.
		assertTrue(login.findViewById(R.id.element_postcode_exposed_field).findViewById(R.id.text_field_invalid_icon).isShown());
		assertEquals(0, server.formsPostedTo("/forms/register").size());

		type(login, R.id.element_postcode_exposed_field, "3000");
		submit.performClick();
		runUntilRegistrationPosted();
		List<Map<String, String>> forms = server.formsPostedTo("/forms/register");
		assertEquals(1, forms.size());
		assertEquals("Jo Ann", forms.get(0).get("Firstname"));
		assertEquals("3000", forms.get(0).get("Postcode"));
		assertEquals("jo@example.com", SharedPreferenceUtil.loadStringFromLocal(login, "PREF_KEY_EMAIL"));
		assertTrue(SharedPreferenceUtil.loadBooleanFromLocal(login, "PREF_KEY_REGISTERED"));
		// A successful registration moves on to the tribe picker.
		assertTrue(AppRun.texts(login.getWindow().getDecorView()).contains("Pick your tribe"));
	}

	/** Runs the app until the registration form has been posted (at most 30 s), then a little more. */
	private void runUntilRegistrationPosted() throws InterruptedException {
		// Stops at the first posted form or after 30 s. The extra 500 ms lets the app handle the
		// server's answer.
		for (int t = 0; t < 30000 && server.formsPostedTo("/forms/register").isEmpty(); t += 200) {
			AppRun.run(200);
		}
		AppRun.run(500);
	}

	private static void type(Activity activity, int field, String text) {
		// Sets the text on the input field inside the custom view, which is where the form reads
		// its values from.
		MxInputFieldView.getInputField((MxInputFieldView) activity.findViewById(field)).setText(text);
	}
}
