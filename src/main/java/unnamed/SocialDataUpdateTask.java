/*
 * Background task that runs the staged-item updates of SocialDataUpdateCallable as one ORMLite
 * batch on the item DAO. When it finishes, it tells the parent's social data listener on the UI
 * thread that loading is done.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.comment.Entity;
import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM;

import com.j256.ormlite.dao.Dao;

import java.util.List;

final class SocialDataUpdateTask extends AsyncTask<Void, Void, Void> {

    SocialDataUpdateTask(SocialDataListListener listListener, List<Entity> entities) {
        parent = listListener;
        list = entities;
    }

    final List<Entity> list;
    final SocialDataListListener parent;
    
    @Override
    protected final Void doInBackground(Void... params) {
        return updateSocialCounts();
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs after doInBackground whether or not the batch succeeded, because updateSocialCounts
        // catches and logs every exception.
        parent.listener.onSocialDataLoaded();
    }

    private Void updateSocialCounts() {
        try
        {
            Dao<MxORM.MxItem, String> dao = DatabaseHelper.getHelper(parent.adapter.fragment.getActivity()).getRssFeedDao();
            SocialDataUpdateCallable callable = new SocialDataUpdateCallable(this, dao);
            // callBatchTasks runs all of the callable's updates as one batch instead of committing
            // each update separately.
            dao.callBatchTasks(callable);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }
}
