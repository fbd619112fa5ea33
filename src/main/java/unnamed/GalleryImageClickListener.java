/*
 * Toggles the gallery image fragment's caption on each click of the view it is attached to; the
 * clicked view itself is not read.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.fragment.GalleryImageFragment;

public final class GalleryImageClickListener implements View.OnClickListener {
	public GalleryImageClickListener(GalleryImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GalleryImageFragment.toggleCaption(fragment);
	}

	final GalleryImageFragment fragment;
}
