/*
 * Looks up the feed item for a scanned QR code off the UI thread and opens it. The background step
 * reads fragment.mQRCode, which QrPreviewCallback sets, and queries the feed DAO by hash.
 * onPostExecute then opens the first match or shows an invalid-code message.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.qrcode.QrCodeReaderFragment;

import java.util.List;

public final class QrItemLoadTask extends AsyncTask<Void, Void, Void>
{

    public QrItemLoadTask(QrCodeReaderFragment readerFragment)
    {
        items = null;
        fragment = readerFragment;
    }

    protected final Void doInBackground(Void... params)
    {
        return queryItemByHash();
    }

    protected final void onPostExecute(Void result)
    {
        // No matches and a failed query, which leaves items null, both end in the invalid-code
        // message.
        if (items != null && items.size() > 0)
        {
            QrCodeReaderFragment.getFragmentListener(fragment).loadSingleItem(items.get(0));
        } else
        {
            QrCodeReaderFragment.getMessageHelper(fragment).showMessageWindow(R.drawable.bg_ifanyone, "Oops! The QR code is not valid anymore.");
        }
    }

    private Void queryItemByHash()
    {
        try
        {
            // the hash follows the last '=' and is left-padded with zeros to 32 characters
            String hash = fragment.mQRCode.substring(fragment.mQRCode.lastIndexOf("=") + 1, fragment.mQRCode.length());
            // Example: "…?id=abc123" gives "abc123", padded with 26 zeros to 32 characters. A code
            // with no '=' is used whole, and a hash that is already 32 or more characters is kept
            // as it is.
            for (; hash.length() < 32; hash = "0".concat(hash)) { }
            items = DatabaseHelper.getHelper(fragment.getActivity()).getRssFeedDao().queryForEq("hash", hash);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after the
     * background step has finished.
     */
    List<MxItem> items;
    final QrCodeReaderFragment fragment;
}
