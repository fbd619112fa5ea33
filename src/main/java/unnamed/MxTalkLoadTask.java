/*
 * Reloads the stored items of each talk feed into the fragment's feed-to-items map off the UI
 * thread. Afterwards it has the fragment populate its views on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.data.MxTalkFeedInfo;
import au.com.torrevo.mx.fragment.MxTalkContentContainerFragment;

import java.util.List;

public final class MxTalkLoadTask extends AsyncTask<Void, Object, Void> {
	public MxTalkLoadTask(MxTalkContentContainerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return this.queryFeedItems();
	}

	@Override
	protected final void onPostExecute(Void result) {
		MxTalkContentContainerFragment.populateItems(fragment);
	}

	private Void queryFeedItems() {
		try {
			int size = MxTalkContentContainerFragment.getFeeds(fragment).size();
			// The map is cleared first, so feeds no longer listed drop out. An exception mid-loop
			// leaves only the feeds read so far, and populateItems still runs afterwards.
			MxTalkContentContainerFragment.getItemsByFeed(fragment).clear();

			for (int i = 0; i < size; ++i) {
				MxTalkFeedInfo info = (MxTalkFeedInfo) MxTalkContentContainerFragment.getFeeds(fragment).get(i);
				List<MxORM.MxItem> itemList = DatabaseHelper.getHelper(fragment.getActivity()).getRssFeedDao().queryForEq("feed", info.url);
				MxTalkContentContainerFragment.getItemsByFeed(fragment).put(info, itemList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	final MxTalkContentContainerFragment fragment;
}
