package unnamed;

import android.view.View;

import au.com.torrevo.mx.activity.HomeActivity;

public final class HomeButtonClickListener implements
        android.view.View.OnClickListener {

    final HomeActivity activity;

    public HomeButtonClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates straight to handleSettingMenu; the clicked view is not used.
     */
    @Override
    public final void onClick(final View view) {
        HomeActivity.handleSettingMenu(this.activity);
    }
}
