/*
 * Sets the gallery adapter's header count and item height from the grid's measured width.
 */
package unnamed;

import android.view.ViewTreeObserver;

import au.com.torrevo.mx.fragment.GalleryGridFragment;

public final class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public GridColumnLayoutListener(GalleryGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		if (GalleryGridFragment.getAdapter(fragment).getHeaderCount() == 0) {
			// Integer division already floors: width 1000, image size 150 and spacing 10 give 6
			// columns, each 1000/6 − 10 = 156 high.
			int numColumns = (int) Math.floor((GalleryGridFragment.getGridView(fragment).getWidth() / (GalleryGridFragment.getImageSize(fragment) + GalleryGridFragment
					.getImageSpacing(fragment))));
			// Zero columns, for example at width 0, leave headerCount at 0 so a later layout pass
			// retries; once it is nonzero, further passes do nothing.
			if (numColumns > 0) {
				int columnWidth = (GalleryGridFragment.getGridView(fragment).getWidth() / numColumns) - GalleryGridFragment.getImageSpacing(fragment);
				GalleryGridFragment.getAdapter(fragment).setHeaderCount(numColumns);
				GalleryGridFragment.getAdapter(fragment).setItemHeight(columnWidth);
			}
		}
	}

	final GalleryGridFragment fragment;
}
