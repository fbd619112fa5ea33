/*
 * Shows a list of timeline items in a ListView, with a label in place of the list when it is
 * empty. The items come from saved state if present, otherwise from the arguments set by
 * newInstance, and a non-empty list is saved back on state save. The adapter is handed the
 * fragment rather than the list and reads the items through the static getTweets accessor.
 * TwitterTimelineItem is Parcelable so a list of items can be carried in a Bundle. It parses its
 * created_at string with one shared date format to order items newest first, to test whether an
 * item is from today, and to describe how long ago it was created.
 */
package au.com.torrevo.mx.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.util.TypefaceUtil;
import java.util.ArrayList;
import unnamed.TrafficTweetsAdapter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import unnamed.TrafficTweetItemCreator;

public class TrafficTweetsFragment extends Fragment {

   public static final String LOG_TAG = TrafficTweetsFragment.class.getSimpleName();

   /**
    * One Bundle key serves both the newInstance arguments and the saved state, so onCreateView
    * reads either source the same way.
    */
   private static final String KEY_TWEETS = "tweets";

   private ListView listView;

   private TrafficTweetsAdapter adapter;

   private TextView emptyView;

   private ArrayList<TrafficTweetsFragment.TwitterTimelineItem> tweets;

   // Gives the list adapter, which lives in another package, access to the tweets.
   public static ArrayList<TrafficTweetsFragment.TwitterTimelineItem> getTweets(TrafficTweetsFragment fragment) {
      return fragment.tweets;
   }

   public static TrafficTweetsFragment newInstance(ArrayList<TrafficTweetsFragment.TwitterTimelineItem> tweets) {
      TrafficTweetsFragment fragment = new TrafficTweetsFragment();
      Bundle args = new Bundle();
      args.putParcelableArrayList(KEY_TWEETS, tweets);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (tweets != null && !tweets.isEmpty()) {
         outState.putParcelableArrayList(KEY_TWEETS, tweets);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Saved tweets take precedence over the arguments given to newInstance. An empty list is
      // not saved, so it comes from the arguments.
      if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TWEETS)) {
         tweets = savedInstanceState.getParcelableArrayList(KEY_TWEETS);
      } else {
         if (getArguments() == null) {
            tweets = new ArrayList<TrafficTweetsFragment.TwitterTimelineItem>();
         } else {
            tweets = getArguments().getParcelableArrayList(KEY_TWEETS);
         }
      }

      // The adapter takes the fragment itself, so tweets must already be assigned above before the
      // list is shown.
      adapter = new TrafficTweetsAdapter(this);

      View view = inflater.inflate(R.layout.fragment_traffic_tweets, container, false);

      view.setBackgroundColor(Color.DKGRAY);

      listView = (ListView) view.findViewById(android.R.id.list);
      emptyView = (TextView) view.findViewById(android.R.id.empty);

      emptyView.setTypeface(TypefaceUtil.getSansProBold(getActivity()));

      listView.setAdapter(adapter);
      // The ListView shows emptyView instead of rows whenever the adapter reports no items, so the
      // label only appears for an empty list.
      listView.setEmptyView(emptyView);

      final ColorDrawable divider = new ColorDrawable(Color.parseColor("#555555"));

      // The divider thickness is a dimension resource converted to whole pixels for the current
      // screen density.
      final int height = getResources().getDimensionPixelSize(R.dimen.line_thickness);

      listView.setDivider(divider);
      listView.setDividerHeight(height);

      if (tweets.size() == 0) {
         emptyView.setText("No Transport Alerts");
      }
      return view;
   }

	public static class TwitterTimelineItem implements Parcelable,
	         Comparable<TrafficTweetsFragment.TwitterTimelineItem> {

	      /**
	       * The pattern is a weekday name, month name, day, 24-hour time, numeric zone offset and
	       * year. Locale.ENGLISH makes the English names parse on any device locale. The single
	       * static instance is shared by every item.
	       */
	      private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy",
	               Locale.ENGLISH);

	      /**
	       * Android calls CREATOR to rebuild items from a Parcel, for example when the list is
	       * read back out of a Bundle.
	       */
	      public static final Creator<TrafficTweetsFragment.TwitterTimelineItem> CREATOR = new TrafficTweetItemCreator();

	      /**
	       * Cached midnight shared by all items, so it is computed at most once per day rather
	       * than once per item.
	       */
	      private static Date startOfToday;

	      public String created_at;

	      public String text;

	      public TrafficTweetsFragment.TwitterTimelineItem.User user = new TrafficTweetsFragment.TwitterTimelineItem.User();

	      /**
	       * Fields are read in exactly the order writeToParcel writes them; changing one method
	       * means changing the other.
	       */
	      public TwitterTimelineItem(Parcel in) {

	         this.created_at = in.readString();
	         this.text = in.readString();

	         this.user.name = in.readString();
	         this.user.screen_name = in.readString();
	      }

	      @Override
	      public int compareTo(TrafficTweetsFragment.TwitterTimelineItem another) {
	         // A null argument yields 1. A later creation time returns -1, so sorting puts newer
	         // items first. For example, this at 2000 ms against another at 1000 ms gives -1.
	         // Unparseable dates count as 0 and so sort last.
	         int result = 1;
	         if (another != null) {
	            long thisValue = parseTime(created_at);
	            long anotherValue = parseTime(another.created_at);
	            if (thisValue < anotherValue) {
	               result = 1;
	            } else if (thisValue > anotherValue) {
	               result = -1;
	            } else {
	               result = 0;
	            }
	         }
	         return result;
	      }

	      @Override
	      public int describeContents() {
	         return 0;
	      }

	      public boolean isCreatedToday() {
	         boolean result = false;
	         Date createdAt = null;

	         // A null or unparseable created_at leaves createdAt null, and the method then returns
	         // false.
	         try {
	            createdAt = dateFormat.parse(created_at);
	         } catch (Exception e) {
	         }

	         if (createdAt != null) {
	            // Start of the current day, kept in a static until the day changes.
	            if (startOfToday == null || !DateUtils.isToday(startOfToday.getTime())) {
	               Calendar c = Calendar.getInstance();
	               c.set(Calendar.HOUR_OF_DAY, 0);
	               c.set(Calendar.MINUTE, 0);
	               c.set(Calendar.SECOND, 0);
	               startOfToday = c.getTime();
	            }
	            // after() is strict, so an item stamped exactly at startOfToday does not count as
	            // today.
	            result = createdAt.after(startOfToday);
	         }
	         return result;
	      }

	      /**
	       * Returns epoch milliseconds, or 0 when the string is null or does not match the
	       * pattern.
	       */
	      private static long parseTime(String dateString) {
	         long result = 0;
	         try {
	            result = dateFormat.parse(dateString).getTime();
	         } catch (Exception e) {
	            // nothing to do with this
	         }
	         return result;
	      }

	      public String getSimpleElaspedTime() {
	         String result = "moments ago";
	         long createdAt = parseTime(created_at);
	         long now = System.currentTimeMillis();
	         long elapsed = now - createdAt;

	         // Integer division truncates each unit. For example, 90 minutes is 5,400,000 ms,
	         // which gives 0 days and 1 hour, so the text is "1 hour ago". Under a minute, or a
	         // future time with negative elapsed, falls through to "moments ago".
	         int elapsed_days = (int) (elapsed / (1000 * 60 * 60 * 24));
	         int elapsed_hours = (int) (elapsed / (1000 * 60 * 60));
	         int elapsed_minutes = (int) (elapsed / (1000 * 60));

	         // Units are checked from coarsest to finest so the largest whole unit wins.
	         if (elapsed_days > 1) {
	            result = elapsed_days + " days ago";
	         } else if (elapsed_days == 1) {
	            result = "1 day ago";
	         } else if (elapsed_hours > 1) {
	            result = elapsed_hours + " hours ago";
	         } else if (elapsed_hours == 1) {
	            result = "1 hour ago";
	         } else if (elapsed_minutes > 1) {
	            result = elapsed_minutes + " minutes ago";
	         } else if (elapsed_minutes == 1) {
	            result = "1 minute ago";
	         }
	         return result;
	      }

	      /**
	       * Write order must match the Parcel constructor's read order.
	       */
	      @Override
	      public void writeToParcel(Parcel dest, int flags) {

	         dest.writeString(this.created_at);
	         dest.writeString(this.text);

	         dest.writeString(this.user.name);
	         dest.writeString(this.user.screen_name);
	      }

		/**
		 * Author of a timeline item.
		 */
		public static class User {

		   public String name;

		   public String screen_name;

		}
	}
}
