/*
 * After every autofocus attempt, whether or not it succeeded, schedules the fragment's scan
 * runnable on the fragment's handler one second later.
 */
package unnamed;

import android.hardware.Camera;

import au.com.torrevo.mx.qrcode.QrCodeReaderFragment;

public final class QrAutoFocusCallback
    implements android.hardware.Camera.AutoFocusCallback
{

    public QrAutoFocusCallback(QrCodeReaderFragment readerFragment)
    {
        fragment = readerFragment;
    }

    public final void onAutoFocus(boolean success, Camera camera)
    {
        QrCodeReaderFragment.getHandler(fragment).postDelayed(QrCodeReaderFragment.getScanRunnable(fragment), 1000L);
    }

    final QrCodeReaderFragment fragment;
}
