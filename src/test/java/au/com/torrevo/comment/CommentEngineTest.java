/*
 * Robolectric tests of the comment engine's Facebook sign-in against the local test server: one
 * expires the issued tokens mid-session and expects a comment post to still go through, the other
 * signs in with no listener and expects the engine to report itself authenticated.
 */
package au.com.torrevo.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.torrevo.mx.AppRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommentEngineTest {

	@Test
	public void anExpiredTokenIsRenewedWithTheFacebookTokenAndTheCallGoesThrough() throws Exception {
		StandInServer server = StandInServer.start();
		// Reset so tokens and comments from an earlier test cannot change what this one sees.
		server.reset();
		CommentEngine.initialize(RuntimeEnvironment.getApplication(), "mx-android", server.url("/api/"));
		final List<String> heard = new ArrayList<String>();
		AuthUtils.authenticateFacebook("standin-facebook-token", new AuthUtils.AuthTokenListener() {
			@Override
			public void onAuthSuccess(String token) {
				heard.add("signed in");
			}

			@Override
			public void onError(String message) {
				heard.add("sign-in error " + message);
			}
		});
		// Polls at most 100 times, 100 ms of looper time each, until either callback is heard, so
		// the post below starts only after sign-in has finished.
		for (int i = 0; i < 100 && heard.isEmpty(); i++) {
			AppRun.run(100);
		}

		// Every issued token is now expired, so the post is first refused; the asserts expect the
		// engine to get a new token from the Facebook token and retry, leaving exactly one stored
		// comment and no error heard.
		server.comments().expireTokens();
		CommentUtils.postComment("mx-home-1004", "Still on tonight?", "Alex C", new CommentUtils.CommentListener() {
			@Override
			public void onComment(Comment comment) {
				heard.add(comment.getContent());
			}

			@Override
			public void onError(String message) {
				heard.add("error " + message);
			}
		});
		AppRun.run(3000);

		assertEquals(Arrays.asList("signed in", "Still on tonight?"), heard);
		assertEquals(Arrays.asList("Still on tonight?"), server.comments().commentsOn("mx-home-1004"));
	}

	@Test
	public void aSignInWithNoListenerStillStoresTheToken() throws Exception {
		StandInServer server = StandInServer.start();
		server.reset();
		CommentEngine.initialize(RuntimeEnvironment.getApplication(), "mx-android", server.url("/api/"));
		// With a null listener, isAuthenticated is the only result the test can observe.
		AuthUtils.authenticateFacebook("standin-facebook-token", null);
		// At most 50 steps of 100 ms.
		for (int i = 0; i < 50 && !CommentEngine.isAuthenticated(); i++) {
			AppRun.run(100);
		}
		assertTrue(CommentEngine.isAuthenticated());
	}
}
