/*
 * Reports gallery viewer swipes to analytics; only page selection is handled, and the scroll
 * callbacks are empty. Each newly selected page sends an image view and an "Image swipe" event for
 * that image's id. The event category depends on whether the viewer shows a gallery.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import au.com.torrevo.mx.fragment.GalleryViewerFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class GalleryViewerPageChangeListener implements ViewPager.OnPageChangeListener {
	public GalleryViewerPageChangeListener(GalleryViewerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {

		// position indexes the fragment's image array directly, so the pager's page order must
		// match that array.
		GoogleAnalyticsHelper.sendImageView("Image", fragment.mListener.getItem(), GalleryViewerFragment.getImages(fragment)[position].ndm_id);


		if(GalleryViewerFragment.isGallery(fragment)){
			GoogleAnalyticsHelper.sendImageEvent("Section: Galleries", "Image swipe" , null,  fragment.mListener.getItem(), GalleryViewerFragment.getImages(fragment)[position].ndm_id);
		} else {
			GoogleAnalyticsHelper.sendImageEvent("All Stories", "Image swipe" , null,  fragment.mListener.getItem(), GalleryViewerFragment.getImages(fragment)[position].ndm_id);
		}

	}

	final GalleryViewerFragment fragment;
}
