/*
 * Maps a feed item and its child records onto ORMLite tables. MxItem is the parent row, keyed by
 * guid. Image, gallery, poll, poll option, video and section rows each point back to it through a
 * required foreign key that is refreshed on load. MxItem declares eager foreign collections for
 * every child kind, so querying an item also fills them, and its flag methods scan the loaded
 * section rows for marker values. MxItem also carries unpersisted run-time fields and shared
 * comparators, while ItemType holds integer item type codes.
 */
package au.com.torrevo.mx.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;
import java.util.Comparator;
import unnamed.ItemCommentCountComparator;
import unnamed.ItemLikeCountComparator;
import unnamed.ItemPubDateComparator;

public class MxORM {

    private static final String logTag = MxORM.class.getSimpleName();

	@DatabaseTable(tableName = "images")
	public static class MxImage {
	    @DatabaseField(id = true)
	    public long id;

	    @DatabaseField
	    public String category;

	    @DatabaseField
	    public long updatedate;

	    @DatabaseField
	    public long ndm_id;

	    @DatabaseField
	    public String url;

	    @DatabaseField
	    public String name;

	    @DatabaseField
	    public String caption;

	    /**
	     * Each image must reference an MxItem (canBeNull = false) that is already saved, because
	     * foreignAutoCreate is off; foreignAutoRefresh makes every image read also fetch that
	     * item's columns.
	     */
	    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
	    public MxORM.MxItem item;
	}

	@DatabaseTable(tableName = "section")
	public static class MxSection {
	    @DatabaseField(id = true)
	    public long id;

	    @DatabaseField
	    public String section_value;

	    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
	    public MxORM.MxItem item;

	}

	/**
	 * Inherits every MxImage column, including the item link, but is stored in its own galleries
	 * table, apart from the images table.
	 */
	@DatabaseTable(tableName = "galleries")
	public static class MxGallery extends MxORM.MxImage {

	}

	@DatabaseTable(tableName = "poll")
	public static class MxPoll {
	    @DatabaseField(id = true)
	    public long id;

	    @DatabaseField
	    public String name;

	    @DatabaseField
	    public String caption;

	    @DatabaseField
	    public long ndm_id;

	    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
	    public MxORM.MxItem item;
	}

	@DatabaseTable(tableName = "rss_feed")
	public static class MxItem {
	    @DatabaseField(id = true)
	    public String guid;

	    @DatabaseField
	    public String feed;

	    @DatabaseField
	    public String title;

	    @DatabaseField
	    public String hash;

	    /**
	     * Epoch milliseconds, since getSimpleElaspedTime subtracts it from
	     * System.currentTimeMillis().
	     */
	    @DatabaseField
	    public long pubDate;

	    @DatabaseField
	    public String enclosure_url;

	    @DatabaseField
	    public long ndm_updatedate;

	    @DatabaseField
	    public long ndm_id;

	    @DatabaseField
	    public int type;

	    @DatabaseField
	    public int comment_count;

	    @DatabaseField
	    public int like_count;

	    @DatabaseField
	    public boolean like_this;

	    @DatabaseField
	    public int share_count;

	    @DatabaseField
	    public boolean shared_this;

	    @DatabaseField
	    public String story_image;

	    @DatabaseField
	    public String description;

	    @DatabaseField
	    public String content;

	    @DatabaseField
	    public String gallery_name;

	    @DatabaseField
	    public String gallery_caption;

	    @DatabaseField
	    public String link;

	    @DatabaseField
	    public String author;

	    @DatabaseField
	    public String major_event_image;

	    /**
	     * Eager collections are loaded as soon as the item is queried, with one extra query per
	     * collection; the flag methods below read ndm_sections.
	     */
	    @ForeignCollectionField(columnName="ndm_galleries", eager = true)
	    public ForeignCollection<MxORM.MxGallery> ndm_galleries;

	    @ForeignCollectionField(columnName="ndm_polls", eager = true)
	    public ForeignCollection<MxORM.MxPoll> ndm_polls;

	    @ForeignCollectionField(columnName="ndm_images", eager = true)
	    public ForeignCollection<MxORM.MxImage> ndm_images;

	    @ForeignCollectionField(columnName="ndm_videos", eager = true)
	    public ForeignCollection<MxORM.MxVideo> ndm_videos;

	    @ForeignCollectionField(columnName="ndm_polloptions", eager = true)
	    public ForeignCollection<MxORM.MxPolloption> ndm_polloptions;

	    @ForeignCollectionField(columnName="ndm_sections", eager = true)
	    public ForeignCollection<MxORM.MxSection> ndm_sections;

	    /**
	     * Returns true at the first section whose value exactly equals "no_comments"
	     * (case-sensitive), and false when none match or the collection is empty. Needs
	     * ndm_sections filled, as it is when the item is loaded through ORMLite, and non-null
	     * section values.
	     */
	    public boolean isCommentDisabled() {
	        for (MxORM.MxSection section : ndm_sections) {
	            if (section.section_value.contentEquals("no_comments")) {
	                return true;
	            }
	        }
	        return false;
	    }

	    /**
	     * Same scan as isCommentDisabled, matching the "lock_comments" marker.
	     */
	    public boolean isCommentClosed() {
	        for (MxORM.MxSection section : ndm_sections) {
	            if (section.section_value.contentEquals("lock_comments")) {
	                return true;
	            }
	        }
	        return false;
	    }

	    /**
	     * Decided by the "isGallery" section marker alone, not by the type field or ndm_galleries.
	     */
	    public boolean isGallery() {
	        for (MxORM.MxSection section : ndm_sections) {
	            if (section.section_value.contentEquals("isGallery")) {
	                return true;
	            }
	        }
	        return false;
	    }

	    /**
	     * Decided by the "isPoll" section marker alone, not by the type field or ndm_polls.
	     */
	    public boolean isPoll() {
	        for (MxORM.MxSection section : ndm_sections) {
	            if (section.section_value.contentEquals("isPoll")) {
	                return true;
	            }
	        }
	        return false;
	    }

	    /**
	     * Picks the largest whole unit that is at least one, using truncating division of the
	     * elapsed milliseconds. For example, 90 minutes gives days 0, hours 1 and mins 90, so "1
	     * hour ago", and 50 hours gives "2 days ago". Under a minute, or a pubDate in the future
	     * (a negative difference), leaves "moments ago".
	     */
	    public String getSimpleElaspedTime() {
	        String result ="moments ago";
	        long dis = System.currentTimeMillis() - pubDate;
	        int days = (int)(dis/(1000* 60*60*24));
	        int hours = (int)(dis/(1000*60*60));
	        int mins = (int)(dis/(1000*60));
	        if(days>1) {
	            result = days+" days ago";
	        }else if(days==1){
	            result = "1 day ago";
	        }else if(hours>1){
	            result = hours+" hours ago";
	        }else if(hours==1){
	            result = "1 hour ago";
	        }else if(mins>1){
	            result = mins+" minutes ago";
	        }else if(mins==1){
	            result = "1 minute ago";
	        }

	        return result;
	    }

	    public boolean isSwipeDisabled;
	    public StoryChannel channel;

	    public String city;
	    public String tag;
	    public StoryChannel subChannel;

	    /**
	     * Shared comparator instances, one per sort key (publish date, comment count, like count);
	     * the order each one imposes is defined in its comparator class.
	     */
	    public static Comparator<MxORM.MxItem> COMPAROR_DATE_DES = new ItemPubDateComparator();
	    public static Comparator<MxORM.MxItem> COMPAROR_COMMENT_DES = new ItemCommentCountComparator();
	    public static Comparator<MxORM.MxItem> COMPAROR_LIKE_DES = new ItemLikeCountComparator();
	}

	/**
	 * Integer codes for item kinds and list layout variants, numbered contiguously from 0.
	 */
	public static class ItemType {
	    public static final int TYPE_ARTICLE = 0;
	    public static final int TYPE_GALLERY = 1;
	    public static final int TYPE_VIDEO = 2;
	    public static final int TYPE_POLL = 3;
	    public static final int TYPE_AD = 4;
	    public static final int TYPE_INT_BROWSE = 5;
	    public static final int TYPE_ARTICLE_LARGE = 6;
	    public static final int TYPE_ARTICLE_MEDIDUM = 7;
	    public static final int TYPE_ARTICLE_SMALL = 8;
	    public static final int TYPE_ARTICLE_NO_IMAGE = 9;
	    public static final int TYPE_VIDEO_IN_CHANNEL = 10;
	    /**
	     * One more than the highest code, so it equals the number of codes (11) only while they
	     * stay contiguous from 0; a new highest code must move this too.
	     */
	    public static final int TYPE_COUNT = TYPE_VIDEO_IN_CHANNEL + 1;
	}

	@DatabaseTable(tableName = "videos")
	public static class MxVideo {
	    @DatabaseField(id = true)
	    public long id;

	    @DatabaseField
	    public String name;

	    @DatabaseField
	    public String caption;

	    @DatabaseField
	    public String poster;

	    @DatabaseField
	    public String url;

	    @DatabaseField
	    public long updatedate;

	    @DatabaseField
	    public long ndm_id;

	    @DatabaseField
	    public String external_id;

	    /**
	     * Same required, already-saved, auto-refreshed item link as the other child tables.
	     */
	    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
	    public MxORM.MxItem item;
	}

	@DatabaseTable(tableName = "polloption")
	public static class MxPolloption {
	    @DatabaseField
	    public String caption;

	    /**
	     * Poll options are keyed by option_id instead of an id field.
	     */
	    @DatabaseField(id = true)
	    public long option_id;

	    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = false, foreignAutoRefresh = true)
	    public MxORM.MxItem item;
	}
}
