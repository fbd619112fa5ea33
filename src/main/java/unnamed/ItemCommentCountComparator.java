package unnamed;

import au.com.torrevo.mx.data.MxORM.MxItem;

import java.util.Comparator;

//sorts by comment count, then by date, highest and newest first
public final class ItemCommentCountComparator implements Comparator<MxItem> {
   public int compare(MxItem x, MxItem y) {
      
      // Null items sort first, and equal comment counts fall through to pubDate, newest first.
      if (x == null)
         return -1;
      if (y == null)
         return 1;
         
      if (x.comment_count < y.comment_count)
         return 1;
      if (x.comment_count > y.comment_count)
         return -1;
      
      //proceed with date
      if (x.pubDate < y.pubDate)
         return 1;
      if (x.pubDate > y.pubDate)
         return -1;
      
      return 0;
   }
}
