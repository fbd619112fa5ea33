/*
 * Dialog button handler that opens the result's market URL and then reports VERSIONCHECK_QUIT to
 * the listener, if there is one. Unlike the ignore and update buttons, it writes no preference.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import au.com.torrevo.mx.data.VersionCheckResult;
import au.com.torrevo.mx.util.VersionInfo;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

public final class VersionMarketClickListener implements
DialogInterface.OnClickListener {
final Context context;
final VersionCheckResult versionCheckResult;
final VersionCheckResponseListener listener;

public VersionMarketClickListener(final Context context,
        final VersionCheckResult versionCheckResult,
        final VersionCheckResponseListener listener) {
    this.context = context;
    this.versionCheckResult = versionCheckResult;
    this.listener = listener;
}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
    // The listener is called only after openUrl returns; a null listener leaves the URL as the
    // click's only effect.
    VersionInfo.openUrl(this.context, this.versionCheckResult.marketUrl);

    if (this.listener != null) {
        this.listener
                .onVersionResponseClicked(VersionInfo.VERSIONCHECK_QUIT);
    }
}
}
