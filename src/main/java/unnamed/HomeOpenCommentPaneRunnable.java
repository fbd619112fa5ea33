/*
 * Wraps the activity's request to open the comment pane as a Runnable, so a handler or other
 * caller can run it later.
 */
package unnamed;

import au.com.torrevo.mx.activity.HomeActivity;

/**
 * 
 * Open the sliding panel
 * 
 */
public final class HomeOpenCommentPaneRunnable implements Runnable {

    final HomeActivity activity;

    public HomeOpenCommentPaneRunnable(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onOpenCommentPaneRequest();
    }

}
