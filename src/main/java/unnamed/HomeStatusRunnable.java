package unnamed;

import au.com.torrevo.mx.activity.HomeActivity;

/**
 * Defers openTalkSubmitOrLoginOf so it can be posted to a handler.
 */
public final class HomeStatusRunnable implements Runnable {

    final HomeActivity activity;

    public HomeStatusRunnable(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity.openTalkSubmitOrLoginOf(this.activity);
    }
}
