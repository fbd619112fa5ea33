/*
 * Handles the server's reply to a share. On success it shows the new count, stores it on the
 * view's feed item, marks the item as shared, runs the view's social status task through
 * AsyncTaskUtils, and logs success to Google Analytics. On error it only logs a failure event.
 */
package unnamed;

import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.comment.EntityUtils.ShareEntityListener;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.view.SocialNavbarView;

/**
 * Handle share entity callback from the server
 */
public final class SocialNavbarShareListener extends ShareEntityListener {

    // Instance var
    final SocialNavbarView view;

    public SocialNavbarShareListener(final SocialNavbarView view) {
        this.view = view;
    }

    @Override
    public final void onShareCount(final int share_count) {
        this.view.setShareText(share_count + " Shares");

        // Update the local rss feed database
        if (SocialNavbarView.getItem(this.view) != null) {
            SocialNavbarView.getItem(this.view).share_count = share_count;
            SocialNavbarView.getItem(this.view).shared_this = true;

            // Persist the updated counts
            AsyncTaskUtils.runTask(SocialNavbarView.getSocialStatusListener(this.view));
        }

        // getItem may be null here and is passed to the analytics helper as it is.
        GoogleAnalyticsHelper.sendEvent("All Stories", "Tap to Share",
                "Success", SocialNavbarView.getItem(this.view));

    }

    @Override
    public final void onError(final String reason) {
        GoogleAnalyticsHelper.sendEvent("All Stories", "Tap to Share",
                "Fail", SocialNavbarView.getItem(this.view));
    }
}
