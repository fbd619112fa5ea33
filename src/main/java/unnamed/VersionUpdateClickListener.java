/*
 * Dialog button handler that opens the market URL and stores the latest version under
 * PREF_KEY_IGNORE_VERSION, as the ignore button does. It then reports VERSIONCHECK_OK to the
 * optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import au.com.torrevo.mx.data.VersionCheckResult;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.util.VersionInfo;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

public final class VersionUpdateClickListener implements
        DialogInterface.OnClickListener {
    final Context context;
    final VersionCheckResult versionCheckResult;
    final VersionCheckResponseListener listener;

    public VersionUpdateClickListener(final Context context,
            final VersionCheckResult versionCheckResult,
            final VersionCheckResponseListener listener) {
        this.context = context;
        this.versionCheckResult = versionCheckResult;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        VersionInfo.openUrl(this.context, this.versionCheckResult.marketUrl);

        // Saving the latest version here is what sets this button apart from
        // VersionMarketClickListener, which opens the same URL, reports QUIT and saves nothing.
        SharedPreferenceUtil.saveIntegerToLocal(this.context,
                "PREF_KEY_IGNORE_VERSION",
                this.versionCheckResult.latestVersion);

        // With no listener, the click does nothing beyond opening the URL and saving the
        // preference.
        if (this.listener != null) {
            this.listener
                    .onVersionResponseClicked(VersionInfo.VERSIONCHECK_OK);
        }
    }
}
