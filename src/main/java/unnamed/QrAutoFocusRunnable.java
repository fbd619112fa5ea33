/*
 * Starts a camera autofocus with the fragment's autoFocusCallback, but only while the fragment
 * reports that it is still scanning; otherwise the run does nothing.
 */
package unnamed;

import au.com.torrevo.mx.qrcode.QrCodeReaderFragment;

public final class QrAutoFocusRunnable
    implements Runnable
{

    public QrAutoFocusRunnable(QrCodeReaderFragment readerFragment)
    {
        fragment = readerFragment;
    }

    public final void run()
    {
        if (QrCodeReaderFragment.isScanning(fragment))
        {
            QrCodeReaderFragment.getCamera(fragment).autoFocus(fragment.autoFocusCallback);
        }
    }

    final QrCodeReaderFragment fragment;
}
