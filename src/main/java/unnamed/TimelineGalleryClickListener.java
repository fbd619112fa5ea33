/*
 * Click handler for an image in a timeline gallery. It asks the fragment's listener to open the
 * item with false as the second argument, then sends an image event for the gallery's ndm_id to
 * Google Analytics.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.TimelineFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class TimelineGalleryClickListener implements android.view.View.OnClickListener {

    public TimelineGalleryClickListener(TimelineFragment.TimelineAdapter timelineAdapter, MxORM.MxItem galleryItem, MxORM.MxGallery clickedGallery) {
        adapter = timelineAdapter;
        item = galleryItem;
        gallery = clickedGallery;
    }

    final TimelineFragment.TimelineAdapter adapter;
    final MxORM.MxItem item;
    final MxORM.MxGallery gallery;
    
    @Override
    public final void onClick(View view) {
        adapter.fragment.mListener.loadItem(item, false);
        GoogleAnalyticsHelper.sendImageEvent("Section: Galleries", "Click to full screen", null, item, gallery.ndm_id);
    }
}
