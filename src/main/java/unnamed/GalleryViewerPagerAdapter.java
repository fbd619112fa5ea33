/*
 * Supplies one GalleryImageFragment per page of the gallery viewer, built from the URL and caption
 * of the image at that position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import au.com.torrevo.mx.fragment.GalleryImageFragment;
import au.com.torrevo.mx.fragment.GalleryViewerFragment;

public final class GalleryViewerPagerAdapter extends FragmentStatePagerAdapter {
	public GalleryViewerPagerAdapter(GalleryViewerFragment fragment, FragmentManager fm, int count) {
		super(fm);
		this.fragment = fragment;
		// Fixed at construction; it must not exceed the image array's length, since getItem
		// indexes that array by position.
		this.count = count;
	}

	@Override
	public final int getCount() {
		return this.count;
	}

	@Override
	public final Fragment getItem(int position) {
		return GalleryImageFragment.newInstance(GalleryViewerFragment.getImages(fragment)[position].url, GalleryViewerFragment.getImages(fragment)[position].caption);
	}

	final GalleryViewerFragment fragment;
	private final int count;
}
