/*
 * A touch listener on an article's image pager that tells taps from swipes by the horizontal
 * distance between the down and up events. On a tap it opens the gallery viewer at the current
 * page.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ArticlePageFragment;

public final class ArticleSwipeTouchListener implements View.OnTouchListener {
   
   final ArticlePageFragment fragment;
   final ViewPager pager;
   final MxItem item;
   float downX, upX, swipeThreshold;
   
   public ArticleSwipeTouchListener(ArticlePageFragment f, ViewPager viewPager, MxItem articleItem)
   {
      super();
      fragment = f;
      pager = viewPager;
      item = articleItem;
      downX = upX = 0;
      swipeThreshold = 5.0f;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
      // Asks the pager's parent not to intercept this touch stream, so an enclosing scroller does
      // not take over horizontal drags.
      pager.getParent().requestDisallowInterceptTouchEvent(true);
      switch(event.getAction())
      {
         case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            return false;
         case MotionEvent.ACTION_UP:
            // end gesture
            upX = event.getX();
            // Example: down at 100.0 and up at 103.0 is 3 pixels of travel, under the 5.0
            // threshold, so it counts as a tap.
            if (Math.abs(downX - upX) < swipeThreshold)
            { // a tap rather than a swipe
              // view gallery
              ArticlePageFragment.showGalleryViewer(fragment, item, pager.getCurrentItem());
            }
            // reset values
            downX = upX = 0;

            // return from method
            return false;
      }
      return false;
   }
   
}
