/*
 * Loads a content fragment's items for its feed from the database on a background thread and
 * installs them on the main thread. onPostExecute swaps in the list, inserts interstitial ad
 * pages, refreshes the pager, starts the first ad and moves the pager to the fragment's current
 * item. Any pending resume callback is replaced by a PagerResumeRunnable posted after 500 ms.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ContentContainerFragment;

import java.util.Collections;
import java.util.List;

public final class ContentLoadTask extends AsyncTask<Void, Void, Void> {
    public ContentLoadTask(ContentContainerFragment fragment) {
        this.contentFragment = fragment;
        // Seeded with the fragment's current list, so if the database query throws, the old list
        // is installed again.
        this.items = fragment.mItemList;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return loadItems();
    }

    @Override
    protected final void onPostExecute(Void result) {
        // The pager's list changes only here on the main thread, together with the notify.
        this.contentFragment.mItemList = this.items;
        // build and insert interstitial ad page to the list
        this.contentFragment.buildAndInsertInterstialAdPages();
        this.contentFragment.mContentPagerAdapter.notifyDataSetChanged();
        this.contentFragment.isDatamodelBuilt = true;
        this.contentFragment.loadFirstAd();

        final int posn = ContentContainerFragment.getItemIndex(this.contentFragment, this.contentFragment.mItem);
        // A negative index means the current item is not in the list, which leaves the pager where
        // it is; ad items get no resume callback.
        if (posn >= 0) {
            this.contentFragment.mMxViewPager.setCurrentItem(posn, false);
            if (this.contentFragment.mItem != null && this.contentFragment.mItem.type != MxORM.ItemType.TYPE_AD) {
                if (this.contentFragment.mResumeRunnable != null) {
                    this.contentFragment.mResumeHandler.removeCallbacks(this.contentFragment.mResumeRunnable);
                }
                this.contentFragment.mResumeRunnable = new PagerResumeRunnable(this);
                this.contentFragment.mResumeHandler.postDelayed(this.contentFragment.mResumeRunnable, 500);
            }
        }
    }

    private Void loadItems() {
        try {
            this.items = DatabaseHelper.getHelper(this.contentFragment.getActivity()).getRssFeedDao().queryForEq("feed", this.contentFragment.mFeedUrl);
            Collections.sort(this.items, MxItem.COMPAROR_DATE_DES);
            int total = this.items.size();
            for (int i = 0; i < total; i++) {
                MxItem item = this.items.get(i);
                // Items are numbered after sorting and before ad pages are inserted, so three
                // items get "1 of 3", "2 of 3" and "3 of 3", and ads are not counted.
                item.tag = (i + 1) + " of " + total;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    final ContentContainerFragment contentFragment;
    private List<MxItem> items;

}
