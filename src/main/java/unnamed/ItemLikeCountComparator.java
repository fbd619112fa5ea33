package unnamed;

import au.com.torrevo.mx.data.MxORM.MxItem;

import java.util.Comparator;

//sorts by like count, then by date, highest and newest first
public final class ItemLikeCountComparator implements Comparator<MxItem> {
   public int compare(MxItem x, MxItem y) {
      
      // Null items sort first, and equal like counts fall back to pubDate, so 5 likes sorts before
      // 2.
      if (x == null)
         return -1;
      if (y == null)
         return 1;
         
      if (x.like_count < y.like_count)
         return 1;
      if (x.like_count > y.like_count)
         return -1;
      
      //proceed with date
      if (x.pubDate < y.pubDate)
         return 1;
      if (x.pubDate > y.pubDate)
         return -1;
      
      return 0;
   }
}
