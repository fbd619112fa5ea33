/*
 * Dialog button handler that records the result's latest version under PREF_KEY_IGNORE_VERSION,
 * then reports VERSIONCHECK_CONTINUE to the listener if one was given.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import au.com.torrevo.mx.data.VersionCheckResult;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.util.VersionInfo;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

public final class VersionIgnoreClickListener implements
DialogInterface.OnClickListener {
final Context context;
final VersionCheckResult versionCheckResult;
final VersionCheckResponseListener listener;

public VersionIgnoreClickListener(final Context context,
        final VersionCheckResult versionCheckResult,
        final VersionCheckResponseListener listener) {
    this.context = context;
    this.versionCheckResult = versionCheckResult;
    this.listener = listener;
}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
    // This is saved before the listener is told, so the stored value is already in place when the
    // listener reacts. versionCheckResult must be non-null, or this line throws.
    SharedPreferenceUtil.saveIntegerToLocal(this.context,
            "PREF_KEY_IGNORE_VERSION",
            this.versionCheckResult.latestVersion);

    if (this.listener != null) {
        this.listener
                .onVersionResponseClicked(VersionInfo.VERSIONCHECK_CONTINUE);
    }
}
}
