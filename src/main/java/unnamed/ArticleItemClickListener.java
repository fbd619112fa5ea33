/*
 * A click listener bound to one article item that opens the fragment's gallery viewer for that
 * item.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ArticlePageFragment;

public final class ArticleItemClickListener implements View.OnClickListener {
   final ArticlePageFragment fragment;
   final MxItem item;
   
   public ArticleItemClickListener(ArticlePageFragment f, MxItem articleItem)
   {
      super();
      fragment = f;
      item = articleItem;
   }
   
   @Override
   public void onClick(View v)
   {
      // Always opens at position 0, unlike the swipe listener, which passes the pager's current
      // page.
      ArticlePageFragment.showGalleryViewer(fragment, item, 0);
   }   
}
