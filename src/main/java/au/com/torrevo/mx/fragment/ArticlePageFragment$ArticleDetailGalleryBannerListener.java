package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxORM$MxItem;

/**
 * Interface used to listen for clicks on the gallery banner
 */
public interface ArticlePageFragment$ArticleDetailGalleryBannerListener {
    /**
     * An implementation is passed with the item to GalleryBannerClickListener.
     */
    public void onGalleryBannerClick(MxORM$MxItem item);
}
