/*
 * Robolectric tests of the comment pane in an opened story, run against the local test server.
 * openStory starts Home, opens the story with guid STORY from the timeline and shows the pane; the
 * tests then read the rows as flat text lists, switch pages to stories whose comments are locked
 * or turned off, and sign in, post, like, unlike and report through the UI. Results from the login
 * and input screens are fed back to Home by hand through the shadow activity. postAs adds a
 * comment from a second reader straight through the server's API.
 */
package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.ContentContainerFragment;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The comment pane of an opened story, posting, liking and reporting comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentPaneTest {
	/**
	 * Guid of the story openStory opens; the server holds two comments on it.
	 */
	private static final String STORY = "mx-home-1001";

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

	@Test
	public void paneListsTheStorysCommentsHotOneOnTopAndFollowsItsCommentState() throws Exception {
		FragmentActivity home = openStory();
		// Jo B's 6 likes pass the channel's threshold of 3: pinned above the newer comment
		assertEquals(Arrays.asList("Jo B", "Ran it this year, the view was worth the early start.", "6", "Report abuse",
				"Priya S", "Traffic was a mess though.", "1", "Report abuse"), withoutTimes(comments(home)));
		// The highlight icon marks a story whose comments are open.
		assertEquals(R.drawable.menu_comment_highlight_icon, iconOf(home.findViewById(R.id.item_comment_button)));

		// The comment comes from a second token straight through the API, so the pane only shows
		// it after the refresh button reloads.
		postAs("another-facebook-user", STORY, "First time I've seen it closed.");
		home.findViewById(R.id.commentRefresh).performClick();
		AppRun.waitFor(() -> rows(home).getCount() == 3);
		List<String> texts = comments(home);
		// Each row gives five texts (name, body, time, likes, report link), so with three rows the
		// names sit at indices 0, 5 and 10; the new comment ranks second, below the pinned one.
		assertEquals(Arrays.asList("Jo B", "Another U", "Priya S"), Arrays.asList(texts.get(0), texts.get(5), texts.get(10)));

		// A locked story still lists comments but shows a notice and makes the post view not
		// clickable.
		showPage(home, "mx-home-1002"); // lock_comments: comments listed, no more posting
		assertTrue(AppRun.texts(home.findViewById(R.id.postCommentView)).contains("Sorry, no more comments"));
		assertFalse(home.findViewById(R.id.postCommentView).isClickable());

		// With comments off, the not-available layout replaces the comment container and the
		// action bar icon switches to the disabled one.
		showPage(home, "mx-home-1005"); // no_comments
		assertTrue(home.findViewById(R.id.commentNotAvailableLayout).isShown());
		assertFalse(home.findViewById(R.id.commentContainer).isShown());
		assertEquals(R.drawable.menu_comment_disabled_icon, iconOf(home.findViewById(R.id.item_comment_button)));
	}

	@Test
	public void signedInUserPostsLikesAndReportsComments() throws Exception {
		FragmentActivity home = openStory();

		home.findViewById(R.id.postCommentView).performClick();
		// Not yet signed in, so a tap opens the login screen, limited to Facebook by the
		// FACEBOOK_ONLY extra.
		Intent login = AppRun.nextStarted(1000);
		assertTrue(login.getBooleanExtra("FACEBOOK_ONLY", false));
		Activity loginScreen = AppRun.launch(login);
		loginScreen.findViewById(R.id.login_button).performClick();
		AppRun.waitFor(() -> loginScreen.isFinishing() && CommentEngine.isAuthenticated());
		assertTrue(loginScreen.isFinishing());

		// an entry screen that ends with no data, such as a cancelled one, changes nothing
		home.findViewById(R.id.postCommentView).performClick();
		// Robolectric does not deliver activity results itself; this one is handed back with
		// RESULT_CANCELED and null data.
		shadowOf(home).receiveResult(AppRun.nextStarted(1000), Activity.RESULT_CANCELED, null);
		assertFalse(home.isFinishing());

		home.findViewById(R.id.postCommentView).performClick();
		Intent input = AppRun.nextStarted(1000);
		Activity inputScreen = AppRun.launch(input);
		EditText text = (EditText) inputScreen.findViewById(R.id.comment_input);
		// A body of only spaces is not sent: the input screen stays open.
		text.setText("   ");
		inputScreen.findViewById(R.id.send_button).performClick();
		assertFalse(inputScreen.isFinishing());
		// 250 characters are typed, yet the header reads 200 / 200, so the input holds at most
		// 200.
		text.setText(new String(new char[250]).replace('\0', 'x'));
		assertEquals("200 / 200", ((TextView) inputScreen.findViewById(R.id.header)).getText().toString());
		text.setText("Great run!");
		inputScreen.findViewById(R.id.send_button).performClick();
		assertTrue(inputScreen.isFinishing());
		// The input screen's own result code and intent are passed on to Home, as the system
		// would.
		shadowOf(home).receiveResult(input, shadowOf(inputScreen).getResultCode(), shadowOf(inputScreen).getResultIntent());
		AppRun.waitFor(() -> rows(home).getCount() == 3);
		// The new comment lands in the second row: its name at index 5 and its body at 6.
		assertEquals(Arrays.asList("Jo B", "Alex C", "Great run!", "Priya S"), Arrays.asList(comments(home).get(0),
				comments(home).get(5), comments(home).get(6), comments(home).get(10)));

		// Row 2 is the third row; in these rows the view with id text_username shows the like
		// count, and a tap on image_like_badge likes the comment.
		rows(home).getChildAt(2).findViewById(R.id.image_like_badge).performClick(); // Priya S
		AppRun.waitFor(() -> "2".equals(((TextView) rows(home).getChildAt(2).findViewById(R.id.text_username)).getText().toString()));
		assertEquals(2, server.comments().commentLikeCount(2));
		// A second tap on the same badge takes the like back, so the server count returns to 1.
		rows(home).getChildAt(2).findViewById(R.id.image_like_badge).performClick();
		AppRun.waitFor(() -> "1".equals(((TextView) rows(home).getChildAt(2).findViewById(R.id.text_username)).getText().toString()));
		assertEquals(1, server.comments().commentLikeCount(2));

		// Tapping this row view asks for confirmation in a Report Abuse dialog; nothing is
		// reported before the positive button is pressed.
		rows(home).getChildAt(2).findViewById(R.id.text_like_count).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Report Abuse", shadowOf(confirm).getTitle().toString());
		assertTrue(server.comments().reportedComments().isEmpty());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> !server.comments().reportedComments().isEmpty());
		// The reported id is 2, the same comment the likes above were counted on.
		assertEquals(Arrays.asList(2), Arrays.asList(server.comments().reportedComments().toArray()));
		assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("Report has been sent."));

		// a reader with no last name posts under the first name alone
		SharedPreferenceUtil.saveStringToLocal(home, "PREF_KEY_LAST_NAME", "");
		home.findViewById(R.id.postCommentView).performClick();
		// The result is built by hand: code 6000 with the message under VALUE_KEY_MESSAGE is what
		// Home takes as a comment to post.
		shadowOf(home).receiveResult(AppRun.nextStarted(1000), 6000, new Intent().putExtra("VALUE_KEY_MESSAGE", "Me again"));
		AppRun.waitFor(() -> rows(home).getCount() == 4);
		assertTrue(comments(home).contains("Alex"));
	}

	/** Home after the start, its first story opened from the timeline and the comment pane shown. */
	private static FragmentActivity openStory() throws Exception {
		// AppRun.home() saves a tribe and runs the splash screen, so Home opens straight on its
		// first timeline.
		FragmentActivity home = AppRun.home();
		ListView timeline = AppRun.find(home.findViewById(R.id.contentContainer), ListView.class);
		// Waits for more than two rows so that the story's row has been loaded.
		AppRun.waitFor(() -> timeline.getCount() > 2);
		for (int i = 0; i < timeline.getCount(); i++) {
			// Rows with a null item, such as non-story rows, are skipped before the cast.
			if (timeline.getItemAtPosition(i) != null && STORY.equals(((MxORM.MxItem) timeline.getItemAtPosition(i)).guid)) {
				timeline.performItemClick(null, i, i);
			}
		}
		// The pane's list may not exist yet, hence the null check; two rows means the story's
		// existing comments have loaded.
		AppRun.waitFor(() -> rows(home) != null && rows(home).getCount() == 2);
		home.findViewById(R.id.item_comment_button).performClick();
		AppRun.run(500);
		// Every test starts from a visible comment container.
		assertTrue(home.findViewById(R.id.commentContainer).isShown());
		return home;
	}

	private static void showPage(FragmentActivity home, String guid) throws InterruptedException {
		// The pager fragment is found by its class's simple name used as the tag.
		ContentContainerFragment pager = (ContentContainerFragment) home.getSupportFragmentManager()
				.findFragmentByTag(ContentContainerFragment.class.getSimpleName());
		for (int i = 0; i < pager.mItemList.size(); i++) {
			if (guid.equals(pager.mItemList.get(i).guid)) {
				// Jumps to the story's page without animation; the two seconds below let the page
				// and its comment pane load.
				pager.mMxViewPager.setCurrentItem(i, false);
			}
		}
		AppRun.run(2000);
	}

	private static ListView rows(Activity home) {
		// Null until the comment container holds a ListView.
		return AppRun.find(home.findViewById(R.id.commentContainer), ListView.class);
	}

	private static List<String> comments(Activity home) {
		return AppRun.texts(rows(home));
	}

	/** Drops each row's time (the third text). */
	private static List<String> withoutTimes(List<String> texts) {
		// Going backwards keeps earlier indices valid: for two rows (10 texts) it removes index 7
		// and then 2, each row's third text.
		for (int i = texts.size() - 3; i >= 0; i -= 5) {
			texts.remove(i);
		}
		return texts;
	}

	private static int iconOf(View image) {
		// The resource id the drawable was created from, compared with R.drawable ids.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** Another reader comments through the comment engine. */
	private void postAs(String facebookToken, String key, String body) throws Exception {
		// The request goes straight to the server's PostComment endpoint, skipping the app, with a
		// token the server issues for the other Facebook token.
		HttpURLConnection post = (HttpURLConnection) new URL(server.url("/api/Comments/PostComment")).openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The JSON is built by string concatenation with no escaping, so the body and key
			// passed in must not contain quotes or backslashes.
			out.write(("{\"AuthToken\":\"" + server.comments().issueToken(facebookToken) + "\",\"CommentableEntityKey\":\"" + key
					+ "\",\"CommentBody\":\"" + body + "\",\"UserName\":\"Another U\"}").getBytes("UTF-8"));
		}
		// A 200 answer means the server stored the comment.
		assertEquals(200, post.getResponseCode());
	}
}
