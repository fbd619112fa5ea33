package unnamed;

import android.view.View;

import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class HomeCommentsMenuClickListener implements
        android.view.View.OnClickListener {

    final HomeActivity activity;

    public HomeCommentsMenuClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        // If sliding menu is showing, we will close it, and visa versa
        if (HomeActivity.getSlidingMenuOf(this.activity).isSecondaryMenuShowing()) {
            HomeActivity.getSlidingMenuOf(this.activity).showContent(
                    HomeActivity.isRootFragmentShowing(this.activity));
        } else {
            HomeActivity.getSlidingMenuOf(this.activity).showSecondaryMenu(
                    HomeActivity.isRootFragmentShowing(this.activity));
        }

        // To make sure this is going to run after the sliding menu is animated
        HomeActivity.getHandlerOf(this.activity).postDelayed(this.activity.deferredAction,
                500);

        // Log click event in Google Analytics
        GoogleAnalyticsHelper.sendMenuEvent("Click Nav Comments", null);
    }
}
