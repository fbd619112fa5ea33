package au.com.torrevo.mx.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.TrafficTweetItemCreator;

/**
 * A tweet's creation time, text and author. It is parcelable so lists of items can be put in a
 * Bundle. compareTo orders items newest first.
 */
public class TrafficTweetsFragment$TwitterTimelineItem implements Parcelable,
         Comparable<TrafficTweetsFragment$TwitterTimelineItem> {

      /**
       * Parses timestamps like "Mon Jan 05 09:30:00 +1000 2015". Locale.ENGLISH makes day and
       * month names parse whatever the device locale is.
       */
      private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy",
               Locale.ENGLISH);

      public static final Creator<TrafficTweetsFragment$TwitterTimelineItem> CREATOR = new TrafficTweetItemCreator();

      private static Date startOfToday;

      public String created_at;

      public String text;

      public TrafficTweetsFragment$TwitterTimelineItem$User user = new TrafficTweetsFragment$TwitterTimelineItem$User(
               this);

      // Used by the parcel creator, which lives in another package.
      public TrafficTweetsFragment$TwitterTimelineItem(Parcel in, byte marker) {
         this(in);
      }

      /**
       * The read order must match writeToParcel: created_at, text, name, screen_name.
       */
      private TrafficTweetsFragment$TwitterTimelineItem(Parcel in) {

         this.created_at = in.readString();
         this.text = in.readString();

         this.user.name = in.readString();
         this.user.screen_name = in.readString();
      }

      @Override
      public int compareTo(TrafficTweetsFragment$TwitterTimelineItem another) {
         // A null argument compares as 1. A newer time gives -1, so newer items sort first.
         // Unparseable dates count as 0 and sort last.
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

         try {
            createdAt = dateFormat.parse(created_at);
         } catch (Exception e) {
         }

         if (createdAt != null) {
            // Start of the current day, computed on the first call and then kept in a static.
            if (startOfToday == null) {
               Calendar c = Calendar.getInstance();
               c.set(Calendar.HOUR_OF_DAY, 0);
               c.set(Calendar.MINUTE, 0);
               c.set(Calendar.SECOND, 0);
               startOfToday = c.getTime();
            }
            // The comparison is strict, so a tweet at exactly that instant is not counted. An
            // unparseable created_at gives false.
            result = createdAt.after(startOfToday);
         }
         return result;
      }

      /**
       * Returns 0 for a null or unparseable string.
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

      /**
       * 90 minutes elapsed gives "1 hour ago", and 50 hours gives "2 days ago". Under a minute, or
       * a time in the future, stays "moments ago".
       */
      public String getSimpleElaspedTime() {
         String result = "moments ago";
         long createdAt = parseTime(created_at);
         long now = System.currentTimeMillis();
         long elapsed = now - createdAt;

         // 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int.
         int elapsed_days = (int) (elapsed / (1000 * 60 * 60 * 24));
         int elapsed_hours = (int) (elapsed / (1000 * 60 * 60));
         int elapsed_minutes = (int) (elapsed / (1000 * 60));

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

      @Override
      public void writeToParcel(Parcel dest, int flags) {

         // The write order must match the Parcel constructor.
         dest.writeString(this.created_at);
         dest.writeString(this.text);

         dest.writeString(this.user.name);
         dest.writeString(this.user.screen_name);
      }

   }
