/*
 * Maps taps and scrolling on a horizontal strip of article images to an image index. A tap is
 * matched to the image under it and opens the gallery viewer there. A scroll fills in the strip's
 * right bound when the fragment's stored position is 0, picks the image under the viewport's
 * centre, and updates the indicator and HTML caption for it.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ArticlePageFragment;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.view.ArticleDetailAspectRatioImageView;
import au.com.torrevo.mx.view.DetectableHorizontalScrollView;
import au.com.torrevo.mx.view.DetectableHorizontalScrollView.DetectableHorizontalScrollViewListener;

import java.util.List;

public final class ArticleScrollListener implements DetectableHorizontalScrollViewListener {
    public ArticleScrollListener(ArticlePageFragment fragment, DetectableHorizontalScrollView scrollView, MxItem item,
                          ViewGroup indicatorGroup, int pageIndex, TextView captionView, List<String> htmlPages) {
        this.articleFragment = fragment;
        this.scrollView = scrollView;
        this.item = item;
        this.indicatorGroup = indicatorGroup;
        this.pageIndex = pageIndex;
        this.captionView = captionView;
        this.htmlPages = htmlPages;
    }

    @Override
    public final void onClick(int x, int y) {
        // x is relative to the visible viewport, so adding getScrollX gives a position along the
        // whole strip.
        int xCoord = this.scrollView.getScrollX() + x;
        MxGlobal.debugLog("onclick: " + "(" + xCoord + "," + y + ")");
        int maxRight = 0;

        int currIndex = 0;
        // Accumulates image widths until the tap falls inside one: widths 300, 300, 300 with
        // scroll 250 and tap 100 give 350, which is past image 0's edge at 300, so the index is 1.
        // A tap beyond the last edge leaves the index at 0.
        for (int i = 0; i < ArticlePageFragment.getImageViews(this.articleFragment).size(); i++) {
            View iv = ArticlePageFragment.getImageViews(this.articleFragment).get(i);
            if (xCoord >= maxRight + iv.getWidth()) {
                maxRight += iv.getWidth();
            } else {
                currIndex = i;
                break;
            }
        }
        MxGlobal.debugLog("onclick index: " + currIndex);
        ArticlePageFragment.showGalleryViewer(this.articleFragment, this.item, currIndex);
    }

    @Override
    public final void onScrollChanged(int scrollX, int y, int oldX, int oldY) {
        if (ArticlePageFragment.checkTwoWideImages(this.articleFragment)) {
            ArticlePageFragment.hideImageIndicators(this.indicatorGroup);
            ArticlePageFragment.applyScrollerMarginsOf(this.articleFragment, this.scrollView);
        }

        // A stored position of 0 means the right bound is unknown; it is the sum of image widths
        // plus 1 pixel per gap, so three 300-wide images give 902. Each image view must be an
        // ArticleDetailAspectRatioImageView or the cast fails.
        if (ArticlePageFragment.getCurrentPosition(this.articleFragment) == 0) {
            int currPos = 0;
            for (int i = 0; i < ArticlePageFragment.getImageViews(this.articleFragment).size(); i++) {
                ArticleDetailAspectRatioImageView iv = (ArticleDetailAspectRatioImageView) ArticlePageFragment.getImageViews(this.articleFragment).get(i);
                currPos += iv.getWidth();
                if (i != (ArticlePageFragment.getImageViews(this.articleFragment).size() - 1)) {
                    currPos += 1;
                }
            }
            ArticlePageFragment.setCurrentPosition(this.articleFragment, currPos); //CurrPos is the right bound of scroll view.
        }

        if (scrollX != oldX) {
            int currIndex = 0;
            int origWidth = this.scrollView.getWidth();
            int middleDelta = this.scrollView.getWidth() / 2;
            // Both ends are handled directly: scroll 0 selects the first image, and a viewport
            // right edge equal to the stored bound selects the last.
            if (scrollX == 0) {
                currIndex = 0;

            } else if (origWidth + scrollX == ArticlePageFragment.getCurrentPosition(this.articleFragment)) {
                currIndex = ArticlePageFragment.getImageViews(this.articleFragment).size() - 1;
                MxGlobal.debugLog("Right most!");
            } else {
                // Otherwise the image containing the viewport centre wins: a viewport of 400 (half
                // 200) at scroll 150 puts the centre at 350, past image 0's edge at 300 and inside
                // image 1, which ends at 600. A centre past every edge keeps the last index.
                int accMaxPos = 0;
                for (int i = 0; i < ArticlePageFragment.getImageViews(this.articleFragment).size(); i++) {
                    ArticleDetailAspectRatioImageView iv = (ArticleDetailAspectRatioImageView) ArticlePageFragment.getImageViews(this.articleFragment).get(i);
                    accMaxPos += iv.getWidth();
                    if (scrollX + middleDelta < accMaxPos) {
                        currIndex = i;
                        break;
                    } else {
                        currIndex = i;
                    }
                }
            }
            // Failures while updating the indicator or caption, such as no caption at that index,
            // are printed and ignored.
            try {
                this.articleFragment.setMultiImageIndicator(this.pageIndex, currIndex, this.indicatorGroup);
                this.captionView.setText(Html.fromHtml(this.htmlPages.get(currIndex)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    final ArticlePageFragment articleFragment;
    final DetectableHorizontalScrollView scrollView;
    final MxItem item;
    final ViewGroup indicatorGroup;
    final int pageIndex;
    final TextView captionView;
    final List<String> htmlPages;
}
