package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxORM$MxItem;

/**
 * Callback for a click on a gallery banner, given the banner's item.
 */
public interface VideoDetailPageFragment$ArticleDetailGalleryBannerListener {

	public void onGalleryBannerClick(MxORM$MxItem item);
}
