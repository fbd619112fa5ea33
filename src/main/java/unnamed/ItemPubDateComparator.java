/*
 * Orders items by pubDate, newest first; a null x sorts first, and otherwise a null y sorts last.
 */
package unnamed;

import au.com.torrevo.mx.data.MxORM.MxItem;

import java.util.Comparator;

public final class ItemPubDateComparator implements Comparator<MxItem> {
   //sorting by date, newest first
   public int compare(MxItem x, MxItem y) {
      
      if (x == null)
         return -1;
      if (y == null)
         return 1;
      
      //proceed with date
      if (x.pubDate < y.pubDate)
         return 1;
      // Example: a pubDate of 200 against 100 gives -1, which puts the newer item first.
      if (x.pubDate > y.pubDate)
         return -1;
      
      return 0;
   }
}
