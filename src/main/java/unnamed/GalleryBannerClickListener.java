/*
 * A click listener for a gallery banner view that passes its bound item to a separate banner
 * listener on each click.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ArticlePageFragment;
import au.com.torrevo.mx.fragment.ArticlePageFragment.ArticleDetailGalleryBannerListener;

public final class GalleryBannerClickListener implements View.OnClickListener {
   final ArticlePageFragment fragment;
   final ArticleDetailGalleryBannerListener listener;
   /**
    * The item handed to the listener on every click, fixed at construction.
    */
   final MxItem item;
   
   public GalleryBannerClickListener(ArticlePageFragment f, 
                                     ArticleDetailGalleryBannerListener bannerListener,
                                     MxItem bannerItem)
   {
      super();
      fragment = f;
      listener = bannerListener;
      item = bannerItem;
   }
   
   @Override
   public void onClick(View v)
   {
      // A null listener, given at construction, makes every click a no-op, since the field is
      // final.
      if (listener != null)
         listener.onGalleryBannerClick(item);
   }   
}
