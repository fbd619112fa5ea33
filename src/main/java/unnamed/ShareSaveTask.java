/*
 * Persists the shared item to the local feed database off the UI thread, through createOrUpdate on
 * the feed DAO.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.fragment.SocialActivityBarActionListener;

import java.sql.SQLException;

final class ShareSaveTask extends AsyncTask<Void, Object, Void> {
	ShareSaveTask(ShareCountListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return this.saveItem();
	}

	private Void saveItem() {
		try {
			DatabaseHelper.getHelper(SocialActivityBarActionListener.getFragment(shareListener.listener).getActivity()).getRssFeedDao().createOrUpdate(shareListener.item);
		} catch (SQLException e) {
			// A failed write is only printed, while the in-memory item and the visible count keep
			// the new share values.
			e.printStackTrace();
		}

		return null;
	}

	final ShareCountListener shareListener;
}
