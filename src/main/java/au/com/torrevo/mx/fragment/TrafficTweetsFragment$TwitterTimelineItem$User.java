package au.com.torrevo.mx.fragment;

/**
 * Author of a timeline item. It keeps a reference to the item that owns it.
 */
public class TrafficTweetsFragment$TwitterTimelineItem$User {

   public String name;

   public String screen_name;

   final TrafficTweetsFragment$TwitterTimelineItem item;

   public TrafficTweetsFragment$TwitterTimelineItem$User(TrafficTweetsFragment$TwitterTimelineItem item) {
      this.item = item;
   }

}
