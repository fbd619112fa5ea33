/*
 * Robolectric tests of the app's in-app web pages against the local test server. The first test
 * opens Terms and Privacy from Home's menu and checks the page URL each one loads and how the
 * page's WebViewClient sends web and mail links to other apps. The second starts the internal
 * browser on a link and walks back through its history until the activity finishes. The page and
 * back helpers find the content fragment's WebView and deliver a back press.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.fragment.BrowserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserPagesTest {
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandInServer.start();
		// The server is shared and reset per test, so pages and state from a previous test cannot
		// leak in.
		server.reset();
	}

	@After
	public void tearDown() throws Exception {
		// The database helper is a static singleton; dropping it gives the next test a fresh
		// database.
		AppRun.forgetDatabase();
	}

	@Test
	public void termsAndPrivacyFromTheMenuShowTheirPageAndSendLinksOut() throws Exception {
		HomeActivity home = AppRun.home();

		AppRun.choose(home, "Terms & Conditions");
		// The menu row loads its page from the test server; the shadow reports the last URL passed
		// to the WebView.
		assertEquals(server.url("/pages/terms.html"), shadowOf(page(home)).getLastLoadedUrl());
		assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("Terms & Conditions"));

		AppRun.choose(home, "Privacy Policy");
		WebView page = page(home);
		assertEquals(server.url("/pages/privacy.html"), shadowOf(page).getLastLoadedUrl());

		WebViewClient client = shadowOf(page).getWebViewClient();
		// A true return means the app handles the link itself instead of loading it in the page,
		// here by starting an ACTION_VIEW intent carrying the same URL.
		assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/more"));
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/more", browser.getDataString());
		// A mailto link becomes ACTION_SEND: the address goes into the EXTRA_EMAIL array and the
		// subject query parameter into EXTRA_SUBJECT.
		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:privacy@example.com?subject=Hi"));
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("privacy@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private static WebView page(Activity home) {
		// Whatever fragment sits in the content container is cast to BrowserFragment, so this
		// helper only works while a menu page is shown.
		BrowserFragment fragment = (BrowserFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.contentContainer);
		return (WebView) fragment.getView().findViewById(R.id.webView);
	}

	@Test
	public void internalBrowserShowsTheLinkAndBackWalksItsHistory() throws Exception {
		// The internal browser reads the page to open from the linkUrl extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternalBrowseActivity.class).putExtra("linkUrl", server.url("/pages/terms.html"));
		Activity browser = Robolectric.buildActivity(InternalBrowseActivity.class, intent).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.wvInternalBrowser);
		assertEquals(server.url("/pages/terms.html"), shadowOf(web).getLastLoadedUrl());

		// The page loads, then the user follows a link in it (the host WebView keeps no history itself).
		shadowOf(web).pushEntryToHistory(server.url("/pages/terms.html"));
		// Two history entries: the first back returns to the terms page and keeps the activity
		// open; the second, with no history left, finishes it.
		shadowOf(web).pushEntryToHistory(server.url("/pages/privacy.html"));
		back(browser);
		assertEquals(server.url("/pages/terms.html"), web.getUrl());
		assertFalse(browser.isFinishing());
		back(browser);
		assertTrue(browser.isFinishing());
	}

	private static void back(Activity activity) {
		// Both a down and an up event are sent, as a real key press delivers.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
