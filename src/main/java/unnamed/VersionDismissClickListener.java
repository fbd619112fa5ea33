/*
 * Dialog button handler for the version check that only reports VERSIONCHECK_QUIT to the optional
 * listener. It opens no URL and writes no preference.
 */
package unnamed;

import android.content.DialogInterface;

import au.com.torrevo.mx.util.VersionInfo;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

public final class VersionDismissClickListener implements DialogInterface.OnClickListener {
final VersionCheckResponseListener listener;

public VersionDismissClickListener(final VersionCheckResponseListener listener) {
    this.listener = listener;
}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
    if (this.listener != null) {
        this.listener
                .onVersionResponseClicked(VersionInfo.VERSIONCHECK_QUIT);
    }
}
}
