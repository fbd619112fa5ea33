/*
 * Scans each camera preview frame for a barcode with the fragment's zbar scanner. The first
 * decoded symbol is stored in fragment.mQRCode. A code with the fragment's expected prefix is
 * passed to loadQRItem, and any other code shows an error message. In both cases scanning then
 * stops: the fragment's scan state is reset, the preview is disabled, the result icon switches to
 * its locked image and the loading icon becomes clickable.
 */
package unnamed;

import android.hardware.Camera;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.qrcode.QrCodeReaderFragment;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

public final class QrPreviewCallback
    implements android.hardware.Camera.PreviewCallback
{

    public QrPreviewCallback(QrCodeReaderFragment readerFragment)
    {
        fragment = readerFragment;
    }

    public final void onPreviewFrame(byte data[], Camera camera)
    {
        android.hardware.Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // The raw preview bytes are given to zbar as an 8-bit grayscale "Y800" image of the
        // preview's width and height.
        Image image = new Image(previewSize.width, previewSize.height, "Y800");
        image.setData(data);
        // A non-zero return means at least one symbol was decoded; a frame without one changes
        // nothing, and the next frame is tried.
        if (QrCodeReaderFragment.getImageScanner(fragment).scanImage(image) != 0)
        {
            Iterator<Symbol> iterator = QrCodeReaderFragment.getImageScanner(fragment).getResults().iterator();
            // Only the first result is used, even when several symbols are found.
            if (iterator.hasNext())
            {
                fragment.mQRCode = iterator.next().getData();
                if (fragment.mQRCode.startsWith(QrCodeReaderFragment.getQrCodePrefix(fragment)))
                {
                    fragment.loadQRItem();
                } else
                {
                    QrCodeReaderFragment.getMessageHelper(fragment).showMessageWindow(R.drawable.bg_ifanyone, "Oops! We could not open that QR code.");
                }
                QrCodeReaderFragment.resetScanning(fragment);
                QrCodeReaderFragment.getCameraPreview(fragment).setEnabled(false);
                QrCodeReaderFragment.getResultIcon(fragment).setImageResource(R.drawable.qr_icon_locked);
                QrCodeReaderFragment.getLoadingIcon(fragment).setClickable(true);
            }
        }
    }

    final QrCodeReaderFragment fragment;
}
