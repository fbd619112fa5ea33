/*
 * On each global layout, reports the page view's current height to the fragment's article listener
 * as the title bar height. No report is made while no listener is set.
 */
package unnamed;

import android.view.ViewTreeObserver;

import au.com.torrevo.mx.fragment.GalleryGridArticlePageFragment;

public final class TitleBarHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public TitleBarHeightListener(GalleryGridArticlePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		if (GalleryGridArticlePageFragment.getArticleListener(fragment) != null) {
			GalleryGridArticlePageFragment.getArticleListener(fragment).onTitleBarHeightReport(fragment.pageView.getHeight());

		}
	}

	final GalleryGridArticlePageFragment fragment;
}
