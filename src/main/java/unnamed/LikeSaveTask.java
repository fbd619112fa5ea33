/*
 * Persists the liked item to the local feed database off the UI thread, through createOrUpdate on
 * the feed DAO of the fragment's activity.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.fragment.SocialActivityBarActionListener;

import java.sql.SQLException;

final class LikeSaveTask extends AsyncTask<Void, Object, Void> {
	LikeSaveTask(LikeCountListener likeListener) {

		this.likeListener = likeListener;
	}

	@Override
	protected final Void doInBackground(Void... params) {

		return this.saveItem();
	}

	private Void saveItem() {

		try {

			DatabaseHelper.getHelper(SocialActivityBarActionListener.getFragment(likeListener.listener).getActivity()).getRssFeedDao().createOrUpdate(likeListener.item);
		} catch (SQLException e) {
			// A failed write is only printed, while the in-memory item and the visible count keep
			// the new like values.
			e.printStackTrace();
		}

		return null;
	}

	final LikeCountListener likeListener;
}
