/*
 * Posted work that, once the article fragment reports two wide images, hides the image indicators
 * and applies the fragment's scroller margins to the horizontal scroll view. ArticleScrollListener
 * repeats the same check on every scroll change, so the layout is corrected whether this runs
 * first or a scroll does.
 */
package unnamed;

import android.view.ViewGroup;

import au.com.torrevo.mx.fragment.ArticlePageFragment;
import au.com.torrevo.mx.view.DetectableHorizontalScrollView;

public final class ArticleScrollRunnable implements Runnable {
    public ArticleScrollRunnable(ArticlePageFragment fragment, ViewGroup indicatorGroup, DetectableHorizontalScrollView scrollView) {
        this.articleFragment = fragment;
        this.indicatorGroup = indicatorGroup;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (ArticlePageFragment.checkTwoWideImages(this.articleFragment)) {
            ArticlePageFragment.hideImageIndicators(this.indicatorGroup);
            ArticlePageFragment.applyScrollerMarginsOf(this.articleFragment, this.scrollView);
        }
    }

    final ArticlePageFragment articleFragment;
    final ViewGroup indicatorGroup;
    final DetectableHorizontalScrollView scrollView;
}
