package unnamed;

import au.com.torrevo.mx.activity.HomeActivity;

/**
 * Defers openTalkOrLoginOf so it can be posted to a handler.
 */
public final class HomeStatusRunnable implements Runnable {

    final HomeActivity activity;

    public HomeStatusRunnable(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity.openTalkOrLoginOf(this.activity);
    }
}
