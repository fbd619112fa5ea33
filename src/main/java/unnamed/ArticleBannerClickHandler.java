/*
 * Turns a gallery banner click on an article page into a request to the host activity to load that
 * item. If that fails, it falls back to a long toast showing the item's guid.
 */
package unnamed;

import android.widget.Toast;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ArticlePageFragment;
import au.com.torrevo.mx.fragment.ArticlePageFragment.ArticleDetailGalleryBannerListener;
import au.com.torrevo.mx.fragment.DetailViewLoader;

public final class ArticleBannerClickHandler implements ArticleDetailGalleryBannerListener {

   final ArticlePageFragment fragment;
   
   public ArticleBannerClickHandler(ArticlePageFragment f)
   {
      super();
      fragment = f;
   }
   
   @Override
   public void onGalleryBannerClick(MxItem item)
   {
      
      try
      {
         // The cast throws ClassCastException if the activity does not implement DetailViewLoader,
         // and the catch below then shows the toast instead.
         DetailViewLoader loader = (DetailViewLoader) fragment.getActivity();
         if (loader != null)
         {
            loader.loadItem(item, false, 1);
         }
      }
      catch (Exception e)
      {
            Toast.makeText(fragment.getActivity(), "Gallery banner clicked: " + item.guid,
                  Toast.LENGTH_LONG).show();    
      }
   }   
}
