/*
 * Keeps a multi-image pager's indicator and caption in step with the selected page. On each
 * selection it asks the article fragment to mark the indicator, then renders that page's HTML
 * caption into the text view; scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.torrevo.mx.fragment.ArticlePageFragment;

import java.util.List;

public final class ArticlePageIndicatorListener implements OnPageChangeListener {
    public ArticlePageIndicatorListener(ArticlePageFragment fragment, int indicatorId, ViewGroup indicatorGroup, List<String> htmlPages, TextView captionView) {
        this.articleFragment = fragment;
        this.indicatorId = indicatorId;
        this.indicatorGroup = indicatorGroup;
        this.htmlPages = htmlPages;
        this.pageText = captionView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(final int position) {
        this.articleFragment.setMultiImageIndicator(this.indicatorId, position, this.indicatorGroup);
        // htmlPages is indexed by page position, so it needs an entry for each page; a null entry
        // leaves the previous caption showing.
        if (this.htmlPages.get(position) != null) {
            this.pageText.setText(Html.fromHtml(this.htmlPages.get(position)));
        }
    }

    final ArticlePageFragment articleFragment;
    final int indicatorId;
    final ViewGroup indicatorGroup;
    final List<String> htmlPages;
    final TextView pageText;

}
