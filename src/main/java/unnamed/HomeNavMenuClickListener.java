package unnamed;

import android.view.View;

import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class HomeNavMenuClickListener implements
        android.view.View.OnClickListener {

    final HomeActivity activity;

    public HomeNavMenuClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        // The root-fragment flag is passed as the toggle argument.
        HomeActivity.getSlidingMenuOf(this.activity).toggle(
                HomeActivity.isRootFragmentShowing(this.activity));

        // To make sure this is going to run after the sliding menu is animated
        HomeActivity.getHandlerOf(this.activity).postDelayed(this.activity.deferredAction,
                500);

        // Log click event in Google Analytics
        GoogleAnalyticsHelper.sendMenuEvent("Click Nav Menu", null);
    }
}
