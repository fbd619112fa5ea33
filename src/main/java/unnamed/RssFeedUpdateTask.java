/*
 * Writes the feed item held by a SocialNavbarView back to the database on an AsyncTask background
 * thread.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.view.SocialNavbarView;

import java.sql.SQLException;

/**
 * Perform asynchronous RSS feed update to database
 */
public final class RssFeedUpdateTask extends AsyncTask<Void, Void, Void> {

    final SocialNavbarView view;

    public RssFeedUpdateTask(final SocialNavbarView view) {
        this.view = view;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        return updateRssFeed();
    }

    /**
     * Gets the feed DAO through the view's context and updates the view's item. An SQLException is
     * printed and goes no further, and the result is always null.
     */
    private Void updateRssFeed() {
        try {
            DatabaseHelper.getHelper(this.view.getContext()).getRssFeedDao()
                    .update(SocialNavbarView.getItem(this.view));
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

}
