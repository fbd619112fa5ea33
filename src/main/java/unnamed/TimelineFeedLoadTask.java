/*
 * Loads a timeline's stored items for its feed URL on a background thread. Back on the UI thread,
 * it sorts them newest first, tags each one with its position and starts the social data fetch; if
 * there is no list, it puts in an empty one and reports social loading done at once.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.TimelineFragment;

import java.util.ArrayList;

public final class TimelineFeedLoadTask extends AsyncTask<Void, Void, Void> {

    public TimelineFeedLoadTask(TimelineFragment.TimelineAdapter timelineAdapter) {
        adapter = timelineAdapter;
    }

    final TimelineFragment.TimelineAdapter adapter;
    
    @Override
    protected final Void doInBackground(Void... params) {
        return loadFeed();
    }

    @Override
    protected final void onPostExecute(Void result) {
        adapter.sortData(MxORM.MxItem.COMPAROR_DATE_DES);
        // A failed query leaves mStagingData as it was, because loadFeed only logs the exception.
        if (adapter.mStagingData != null) {
            int total = adapter.mStagingData.size();
            for (int index = 0; index < total; index++)
                adapter.mStagingData.get(index).tag = index + " of " + total;

            adapter.loadSocialData(adapter);
        } else
        {
            adapter.mStagingData = new ArrayList<>();
            adapter.onSocialDataLoaded();
        }
        adapter.onLoadAddOn();
    }

    private Void loadFeed() {
        try
        {
            adapter.mStagingData = DatabaseHelper.getHelper(adapter.fragment.getActivity()).getRssFeedDao().queryForEq("feed", adapter.mUrl);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }
}
