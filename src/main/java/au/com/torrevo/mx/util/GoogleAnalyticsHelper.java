/*
 * Reports screen views and events to Google Analytics through one shared static tracker that
 * initialize must set up first, since every send method ends the process through assertInitialized
 * otherwise. Each send stamps the common custom dimensions (app name, content type, time,
 * connection, orientation, postcode), then adds item, channel, video, image or gallery values,
 * with later writes replacing earlier ones, and finally sends the hit. setEntry records the item
 * and channel on screen in currentEntry, the view methods that take a category add it there, and
 * the menu and comment events read it back, so setEntry must run before any of those.
 */
package au.com.torrevo.mx.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import au.com.torrevo.mx.data.ConfigurationInfo.VideoChannelItem;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.MxVideo;
import au.com.torrevo.mx.data.StoryChannel;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import java.text.SimpleDateFormat;
import java.util.Date;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.data.ConfigurationInfo;

/**
 * Helper class for working with Google Analytics
 *
 */

public class GoogleAnalyticsHelper {

    /**
     * Obtained once in initialize and null until then, so every use relies on initialization
     * having happened.
     */
    private static Tracker tracker;

    /**
     * Holds the application context rather than the caller's, so this static field does not keep
     * an Activity alive; it is used for connectivity, orientation and the stored postcode.
     */
    private static Context appContext;

    private static final String TAG = GoogleAnalyticsHelper.class.getSimpleName();

    /**
     * Formats for dimensions 21 to 23 use the device's default locale and time zone: "HH" gives a
     * two-digit 24-hour hour such as 07 or 19, and the run of E's gives the full weekday name.
     */
    private static final SimpleDateFormat hourFormat =
            new SimpleDateFormat("HH");
    /**
     * Year, month and day are separated by colons rather than dashes and padded to four, two and
     * two digits.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy:MM:dd");
    private static final SimpleDateFormat weekdayFormat =
            new SimpleDateFormat("EEEEEEEEEE");

    /**
     * Cached postcode for dimension 54, filled by setPostcode or lazily from shared preferences.
     */
    private static String postcode;
    private static boolean initialized = false;

    public static void initialize(Context context) {
        // Runs only once: later calls and calls with a null context are ignored, so the first
        // non-null context fixes the tracker.
        if (!initialized && context != null) {
            appContext = context.getApplicationContext();
            EasyTracker.getInstance().setContext(appContext);
            tracker = EasyTracker.getTracker();
            initialized = true;
        }
    }

    /**
     * Ends the whole process with status -1 instead of throwing, so a send made before initialize
     * stops the app rather than being skipped.
     */
    protected static void assertInitialized() {
        if (!initialized) {
            System.exit(-1);
        }
    }

    /**
     * Runs at the start of every send; the caller may then overwrite dimension 6 and others for
     * its own content.
     */
    private static void setCommonDimensions() {
        assertInitialized();

        // Dimension 1 = app name
        tracker.setCustomDimension(1, "MX_android_app_mobile");
        // Dimension 6 = content type
        tracker.setCustomDimension(6, "article");

        // One timestamp feeds dimensions 21, 22, 23 and 25, so they agree even if the clock ticks
        // between the calls.
        long curTime = System.currentTimeMillis();
        // Dimension 21, 22, 23 = views hour/date/weekday
        tracker.setCustomDimension(21, hourFormat.format(new Date(curTime)));
        tracker.setCustomDimension(22, dateFormat.format(new Date(curTime)));
        tracker.setCustomDimension(23, weekdayFormat.format(new Date(curTime)));

        // Dimension 25 = epoch in milliseconds
        tracker.setCustomDimension(25, "" + curTime);

        // Dimension 24 (mobile_connection_type)
        String connType = getConnectionType();
        // Null when the lookup throws, or when a connected network is of a type other than wifi,
        // mobile or WiMAX.
        tracker.setCustomDimension(24, connType);

        // Dimension 31 (mobile_orientation) = landscape, portrait
        assertInitialized();
        // Any orientation other than landscape, including undefined or square, is reported as
        // portrait.
        tracker.setCustomDimension(31,
                (appContext.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE)
                        ? "landscape" : "portrait");

        // Dimension 54 = Postcode
        assertInitialized();
        // Preferences are read only while the cache is null; if that read also yields null, it is
        // repeated on every send.
        if (postcode == null) {
            postcode = SharedPreferenceUtil.loadStringFromLocal(appContext,
                    "PREF_KEY_POSTCODE");
        }
        tracker.setCustomDimension(54, postcode);

    }

    private static void setItemDimensions(MxORM.MxItem item) {
        assertInitialized();
        // A null item sets nothing, and a null channel or sub-channel skips only dimension 2 or 3.
        if (item != null) {
            if (item.channel != null) {
                // Dimension 2 = section
                tracker.setCustomDimension(2, item.channel.channelTitle);
            }

            if (item.subChannel != null) {
                // Dimension 3 = sub-section name
                tracker.setCustomDimension(3, item.subChannel.channelTitle);
            }

            // Dimension 45 = id_nid
            tracker.setCustomDimension(45, "" + item.ndm_id);
        }
    }

    private static void setChannelDimensions(StoryChannel channel) {
        assertInitialized();
        if (channel != null) {
            // Dimension 2 = section
            tracker.setCustomDimension(2, channel.channelTitle);
            // Video channels report the section as "Videos" and move their own title to dimension
            // 3; other channels set only dimension 2 and leave 3 untouched.
            if (channel instanceof ConfigurationInfo.VideoChannelItem) {
                tracker.setCustomDimension(2, "Videos");
                tracker.setCustomDimension(3, channel.channelTitle);
            }
        }
    }

    private static void setVideoDimensions(MxORM.MxItem item) {
        assertInitialized();
        if (item != null) {
            // only the first video is reported
            for (MxORM.MxVideo video : item.ndm_videos) {
                if (item.channel != null) {
                    // Dimension 8 = video section name
                    tracker.setCustomDimension(8, item.channel.channelTitle);
                }

                // Dimension 9 = video title
                tracker.setCustomDimension(9, video.name);
                // Dimension 10 = video platform
                tracker.setCustomDimension(10, "android");
                // Dimension 12 = video ID
                tracker.setCustomDimension(12, "" + video.ndm_id);

                if (item.subChannel != null) {
                    // Dimension 13 = video sub-section name
                    tracker.setCustomDimension(13, item.subChannel.channelTitle);
                }

                // The break means only the first entry of ndm_videos is reported; an empty list
                // sets no video dimensions.
                break;
            }
        }
    }

    public static void sendView(String screenName) {
        assertInitialized();
        setCommonDimensions();
        tracker.sendView(screenName);
    }

    public static void sendView(String category, MxORM.MxItem item) {
        assertInitialized();
        setCommonDimensions();
        setItemDimensions(item);
        // Stores the category so later menu events reuse it; currentEntry must already exist
        // through setEntry.
        currentEntry.category = category;
        tracker.sendView(category);
    }

    public static void sendView(String category, StoryChannel channel) {
        assertInitialized();
        setCommonDimensions();
        setChannelDimensions(channel);
        currentEntry.category = category;
        tracker.sendView(category);
    }

    public static void sendVideoView(String category, MxORM.MxItem item) {
        assertInitialized();
        setCommonDimensions();
        setItemDimensions(item);
        setVideoDimensions(item);
        currentEntry.category = category;
        tracker.sendView(category);
    }

    public static void sendImageView(String category, MxORM.MxItem item, long imageNdmId) {
        assertInitialized();
        setCommonDimensions();
        // Item dimensions are written first so the two lines below can replace content type 6 and
        // id 45; for an image, 45 carries imageNdmId instead of the item's ndm_id.
        setItemDimensions(item);
        // This is an image, override the content type
        tracker.setCustomDimension(6, "image");
        // image id
        tracker.setCustomDimension(45, "" + imageNdmId);
        currentEntry.category = category;
        tracker.sendView(category);
    }

    public static void sendGalleryView(String category, MxORM.MxItem item) {
        assertInitialized();
        setCommonDimensions();
        setItemDimensions(item);
        // Same override as for images: the content type becomes "gallery", while 45 keeps the
        // item's id.
        tracker.setCustomDimension(6, "gallery");
        currentEntry.category = category;
        tracker.sendView(category);
    }

    /**
     * Get network connection type
     * @return connection type, like wifi, mobile, etc
     */
    private static String getConnectionType() {
        String connType = null;
        assertInitialized();


        try{
            ConnectivityManager connMan = (ConnectivityManager) appContext.
                    getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connMan.getActiveNetworkInfo();
            // No active network at all
            if (info == null) {
                // No active network at all returns at once.
                return "offline";
            }

            // The type checks below run afterwards and replace this value, so "offline" survives
            // only for a disconnected network of another type; a disconnected wifi network still
            // reports "wifi".
            if (!info.isConnected()) {
                connType = "offline";
            }

            if(info.getType() == ConnectivityManager.TYPE_WIFI){
                connType = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE){
                connType = "mobile";
            } else if(info.getType() == ConnectivityManager.TYPE_WIMAX) {
                connType = "wimax";
            }

    	} catch(Throwable e){
    		// Any failure, such as a SecurityException when the network-state permission is
    		// missing, is printed and leaves connType as set so far, possibly null.
    		e.printStackTrace();
    	}


        return connType;
    }

    public static void setPostcode(String post) {
        // Null is ignored, so a stored postcode can't be cleared here.
        if (post != null) {
            postcode = post;
        }
    }

    public static void setSubSectionName(String sectionName) {
        // Sets dimension 3 alone and sends no hit, without calling assertInitialized, so the
        // tracker must already exist.
        tracker.setCustomDimension(3, sectionName);
    }

    public static void sendEvent(String category, String action, String label) {
        assertInitialized();
        setCommonDimensions();
        tracker.sendEvent(category, action, label, null);
    }

    /**
     * Null until the first setEntry; each setEntry replaces it, which also drops the category
     * stored by earlier views.
     */
    private static GoogleAnalyticsHelper.Entry currentEntry;

    public static void setEntry(MxORM.MxItem item, StoryChannel channel) {
        currentEntry = new GoogleAnalyticsHelper.Entry();
        if (item != null) {
            currentEntry.ndm_id = item.ndm_id;
            // Maps the item type to the content-type string for dimension 6: gallery, video, or
            // article for every other type. A null item leaves ndm_id at 0 and type null, which
            // the menu and comment events read as no item.
            switch (item.type) {
                case MxORM.ItemType.TYPE_GALLERY:
                    currentEntry.type = "gallery";
                    break;

                case MxORM.ItemType.TYPE_VIDEO:
                    currentEntry.type = "video";
                    break;

                default:
                    currentEntry.type = "article";
                    break;
            }
        }
        if (channel != null) {
            currentEntry.channelName = channel.channelTitle;
        }
    }

    public static void sendMenuEvent(String action, String label) {
        assertInitialized();
        setCommonDimensions();
        String category = "Menu";
        // Falls back to "Menu" only when no view that takes a category has run since the last
        // setEntry.
        if (currentEntry.category != null) {
            category = currentEntry.category;
        }
        if (currentEntry.channelName != null) {
            tracker.setCustomDimension(2, currentEntry.channelName);
        }
        // Zero is the no-item marker, so an item whose ndm_id is 0 is not reported here.
        if (currentEntry.ndm_id != 0) {
            tracker.setCustomDimension(45, "" + currentEntry.ndm_id);
        }
        if (currentEntry.type != null) {
            tracker.setCustomDimension(6, currentEntry.type);
        }
        tracker.sendEvent(category, action, label, null);
    }

    public static void sendCommentEvent(String action, String label) {
        assertInitialized();
        setCommonDimensions();
        String category;
        category = "Section Comments";
        if (currentEntry.channelName != null) {
            tracker.setCustomDimension(2, currentEntry.channelName);
        }
        // A known item turns the category into "Story Comments"; without one it stays "Section
        // Comments", so setEntry(null, channel) gives section comments with the channel title as
        // dimension 2.
        if (currentEntry.ndm_id != 0) {
            category = "Story Comments";
            tracker.setCustomDimension(45, "" + currentEntry.ndm_id);
        }
        if (currentEntry.type != null) {
            tracker.setCustomDimension(6, currentEntry.type);
        }
        tracker.sendEvent(category, action, label, null);
    }

    public static void sendEvent(String category, String action, String label, MxORM.MxItem item) {
        assertInitialized();
        setCommonDimensions();
        setItemDimensions(item);
        tracker.sendEvent(category, action, label, null);
    }

    public static void sendImageEvent(String category, String action, String label,
                                      MxORM.MxItem item, long imageNdmId) {
        assertInitialized();
        setCommonDimensions();
        // Same override order as sendImageView: the item's dimensions go first, then content type
        // and id are replaced for the image.
        setItemDimensions(item);
        // This is an image, override the content type
        tracker.setCustomDimension(6, "image");
        // image id
        tracker.setCustomDimension(45, "" + imageNdmId);
        tracker.sendEvent(category, action, label, null);
    }

    public static void sendGalleryEvent(String category, String action, String label, MxORM.MxItem item) {
        assertInitialized();
        setCommonDimensions();
        setItemDimensions(item);
        tracker.setCustomDimension(6, "gallery");
        tracker.sendEvent(category, action, label, null);
    }

    public static void sendVideoEvent(String category, String action, String label, MxORM.MxItem item) {
        assertInitialized();
        setCommonDimensions();
        setItemDimensions(item);
        setVideoDimensions(item);
        tracker.sendEvent(category, action, label, null);
    }

    public static void sendEvent(String category, String action, String label, StoryChannel channel) {
        assertInitialized();
        setCommonDimensions();
        setChannelDimensions(channel);
        tracker.sendEvent(category, action, label, null);
    }

	/**
	* This class represents the currently active content item. An
	* instance of this class is used for sending menu and comment events by setting
	* correct custom dimensions.
	*/
	public static class Entry {
	    /**
	     * 0 means no item; copied from item.ndm_id by setEntry.
	     */
	    public long ndm_id;
	    public String type;
	    public String channelName;
	    /**
	     * Set by the view methods that take a category, not by setEntry; menu events use it as
	     * their category.
	     */
	    public String category;
	}
}
