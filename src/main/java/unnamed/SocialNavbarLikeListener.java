/*
 * Handles the server's reply to a like. On success it shows the new count, stores that count on
 * the view's feed item, marks the item as liked, runs the view's social status task through
 * AsyncTaskUtils, and then logs success to Google Analytics. On error it only logs a failure
 * event.
 */
package unnamed;

import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.comment.EntityUtils.LikeEntityListener;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.view.SocialNavbarView;

/**
 * Handle like entity callback from the server
 */
public final class SocialNavbarLikeListener extends LikeEntityListener {

    // Instance var
    final SocialNavbarView view;

    public SocialNavbarLikeListener(final SocialNavbarView view) {
        this.view = view;
    }

    @Override
    public final void onLikeCount(final int like_count) {
        this.view.setLikeText(like_count + " Likes");

        // Update the local rss feed database
        if (SocialNavbarView.getItem(this.view) != null) {
            SocialNavbarView.getItem(this.view).like_count = like_count;
            SocialNavbarView.getItem(this.view).like_this = true;

            // Persist the updated counts
            AsyncTaskUtils.runTask(SocialNavbarView.getSocialStatusListener(this.view));
        }

        // getItem may be null here, and it is passed to the analytics helper as it is.
        GoogleAnalyticsHelper.sendEvent("All Stories", "Tap to Like",
                "Success", SocialNavbarView.getItem(this.view));

    }

    @Override
    public final void onError(final String reason) {
        GoogleAnalyticsHelper.sendEvent("All Stories", "Tap to Like",
                "Fail", SocialNavbarView.getItem(this.view));
    }
}
