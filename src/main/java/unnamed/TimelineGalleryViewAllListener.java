/*
 * Click handler for a gallery's View All control. It opens the gallery item through the fragment's
 * listener with false as the second argument and records a gallery event in Google Analytics.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.TimelineFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class TimelineGalleryViewAllListener implements android.view.View.OnClickListener {

    public TimelineGalleryViewAllListener(TimelineFragment.TimelineAdapter timelineAdapter, MxORM.MxItem galleryItem) {
        adapter = timelineAdapter;
        item = galleryItem;
    }

    final TimelineFragment.TimelineAdapter adapter;
    final MxORM.MxItem item;
    
    @Override
    public final void onClick(View view) {
        adapter.fragment.mListener.loadItem(item, false);
        GoogleAnalyticsHelper.sendGalleryEvent("Section: Galleries", "View All", null, item);
    }
}
