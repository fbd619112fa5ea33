/*
 * Writes one feed's parsed RSS items into the database through ORMLite DAOs, running inside
 * RssFeedSyncTask's callBatchTasks call. call first deletes every stored item tagged with this
 * feed URL. For each RSSItem it then loads or creates the MxItem by guid and upserts the item's
 * images, gallery images, videos, sections and poll. Their ids are hashed from the guid plus a
 * per-child key, so a re-sync updates existing rows instead of duplicating them. saveItem runs
 * last for each item because the item's type depends on image URLs that the child loops fill in.
 */
package unnamed;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.MxORM.MxGallery;
import au.com.torrevo.mx.data.MxORM.MxImage;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.MxPoll;
import au.com.torrevo.mx.data.MxORM.MxPolloption;
import au.com.torrevo.mx.data.MxORM.MxSection;
import au.com.torrevo.mx.data.MxORM.MxVideo;
import au.com.torrevo.mx.util.Utils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.raltanix.rss.NDMImage;
import org.raltanix.rss.NDMPoll;
import org.raltanix.rss.NDMPollOption;
import org.raltanix.rss.NDMSection;
import org.raltanix.rss.NDMVideo;
import org.raltanix.rss.RSSItem;

final class RssItemSaver implements Callable {
	final RssFeedSyncTask feedTask;
	/**
	 * The MxItem DAO, keyed by guid; call also passes it to saveItem.
	 */
	final Dao dao;
	final String feedUrl;
	final List items;
	final DatabaseHelper helper;
	
	RssItemSaver(RssFeedSyncTask feedTask, Dao dao, String feedUrl, List items, DatabaseHelper helper) {
		this.feedTask = feedTask;
		this.dao = dao;
		this.feedUrl = feedUrl;
		this.items = items;
		this.helper = helper;
	}

	public final Object call() throws SQLException {
		final Dao feedDao = dao;
		DeleteBuilder builder = feedDao.deleteBuilder();
		// Every stored item tagged with this feed URL is deleted first, so items that have left
		// the feed do not remain; items still in the feed are re-created below.
		builder.where().eq("feed", feedUrl);
		feedDao.delete(builder.prepare());
		for (RSSItem item : (List<RSSItem>) items) {
			// After that delete, a hit here is a row with the same guid stored under another feed;
			// it is reused and re-tagged with this feed just below. Empty foreign collections are
			// set only on new items.
			MxItem rssFeed = (MxItem) feedDao.queryForId(item.getGuid());
			if (rssFeed == null) {
				rssFeed = new MxItem();
				rssFeed.guid = item.getGuid();
				rssFeed.ndm_images = feedDao.getEmptyForeignCollection("ndm_images");
				rssFeed.ndm_galleries = feedDao.getEmptyForeignCollection("ndm_galleries");
				rssFeed.ndm_videos = feedDao.getEmptyForeignCollection("ndm_videos");
				rssFeed.ndm_polls = feedDao.getEmptyForeignCollection("ndm_polls");
				rssFeed.ndm_polloptions = feedDao.getEmptyForeignCollection("ndm_polloptions");
			}
			
			rssFeed.feed = feedUrl;
			
			for(NDMImage img: item.getImages()) {
				final Dao<MxImage, Long> imagesDao = helper.getImagesDao();
				// The id hashes the guid plus the image URL, so the same image on the same item
				// maps to the same row on every sync, while the same URL on another item gets its
				// own row.
				final long imageId = Utils.hashLongId(item.getGuid() + img.getUrl());
				MxImage image = imagesDao.queryForId(imageId);
				if(image == null) {
					image = new MxImage();
					image.id = imageId;							
				}
				
				image.ndm_id = img.getId();
				image.item = rssFeed;
				image.url = img.getUrl();
				image.name = img.getName();
				image.caption = img.getCaption();
				image.category = img.getCategory();
				
				// The item keeps only the first non-blank image of each category: a new item with
				// story images A then B ends with story_image A.
				if(image.category.equalsIgnoreCase("major_event")) {
					if(rssFeed.major_event_image == null || rssFeed.major_event_image.trim().equals("")) {
						rssFeed.major_event_image = image.url;
					}
				} else if(image.category.equalsIgnoreCase("story")){
					if(rssFeed.story_image == null || rssFeed.story_image.trim().equals("")) {
						rssFeed.story_image = image.url;
					}
				} else if(image.category.equalsIgnoreCase("thumbnail")) {
					// thumbnails are not stored
					continue;
				}
				
				imagesDao.createOrUpdate(image);
			}
			
			// Gallery images are keyed the same way as item images but are stored in the galleries
			// table.
			for(NDMImage img: item.getGallery().getImages()) {
				final Dao<MxGallery, Long> galleriesDao = helper.getGalleriesDao();
				final long galleryId = Utils.hashLongId(item.getGuid() + img.getUrl());
				MxGallery gallery = galleriesDao.queryForId(galleryId);
				if(gallery == null) {
					gallery = new MxGallery();
					gallery.id = galleryId;							
				}
				
				gallery.ndm_id = img.getId();
				gallery.item = rssFeed;
				gallery.name = img.getName();
				gallery.url = img.getUrl();
				gallery.caption = img.getCaption();
				galleriesDao.createOrUpdate(gallery);
			}
			
			for(NDMVideo vid: item.getVideos()) {
				final Dao<MxVideo, Long> videosDao = helper.getVideosDao();
				final long vidId = Utils.hashLongId(item.getGuid() + vid.getUrl());
				MxVideo video = videosDao.queryForId(vidId);
				if(video == null) {
					video = new MxVideo();
					video.id = vidId;
				}
				
				video.ndm_id = vid.getId();
				video.item = rssFeed;
				video.url = vid.getUrl();
				video.name = vid.getName();
				video.caption = vid.getCaption();
				video.poster = vid.getPoster();
				video.external_id = vid.getExternalId();
				videosDao.createOrUpdate(video);
			}
			
			if(item.getSections() != null && item.getSections().size() > 0) {
				final Dao<MxSection, Long> sectionsDao = helper.getSectionDao();
				saveSections(sectionsDao, item, rssFeed);
			}
			
			if(item.getPoll() != null && item.getPoll().getOptions() != null && item.getPoll().getOptions().size() > 0) {
				final Dao<MxPoll, Long> pollsDao = helper.getPollDao();
				final NDMPoll poll = item.getPoll();
				
				// The poll id hashes the guid plus the poll URL, like the media rows.
				final long pollId = Utils.hashLongId(item.getGuid() + poll.getUrl());
				MxPoll mxPoll = pollsDao.queryForId(pollId);
				if(mxPoll == null) {
					// first insertion
					mxPoll = new MxPoll();
					mxPoll.id = pollId;
				}
				
				mxPoll.ndm_id = poll.getId();
				mxPoll.item = rssFeed;
				mxPoll.caption = poll.getCaption();
				mxPoll.name = poll.getName();
				
				pollsDao.createOrUpdate(mxPoll);
				
				for(NDMPollOption opt: item.getPoll().getOptions()) {
					final Dao<MxPolloption, Long> polloptionsDao = helper.getPolloptionDao();
					
					// Options are keyed by their own id from the feed, not hashed with the guid,
					// so an option id seen under two items is a single row whose item is whichever
					// was saved last.
					MxPolloption option = polloptionsDao.queryForId(opt.getId());
					if(option == null) {
						option = new MxPolloption();
						option.option_id = opt.getId();
					}
					
					option.item = rssFeed;
					option.caption = opt.getCaption();
					
					polloptionsDao.createOrUpdate(option);
				}
			}
			
			// saveItem runs after the child loops because the type it derives reads the image URLs
			// they set.
			saveItem(dao, item, rssFeed);
		}
		return null;
	}
	
	/**
	 * Section ids hash the guid, the word section and the list index, so sections are matched by
	 * position: an item's second section always updates the row for index 1.
	 */
	private static void saveSections(final Dao<MxSection, Long> sectionsDao, final RSSItem item, final MxItem mxItem) throws SQLException {
		final int size = item.getSections().size();
		for(int i = 0; i < size; i++) {
			final NDMSection section = item.getSections().get(i);
			
			final long sectionId = Utils.hashLongId(item.getGuid() + "section" + i);
			MxSection mxSection = sectionsDao.queryForId(sectionId);
			if(mxSection == null) {
				mxSection = new MxSection();
				mxSection.id = sectionId;							
			}
			
			mxSection.item = mxItem;
			mxSection.section_value = section.getSectionValue();
			sectionsDao.createOrUpdate(mxSection);
		}
	}
	
	/**
	 * Copies the scalar fields onto the item, picks its type and upserts it; the hash field is
	 * computed from the guid.
	 */
	private static void saveItem(final Dao<MxItem, String> dao, final RSSItem item, final MxItem rssFeed) throws SQLException {
		rssFeed.hash = Utils.hash32DigitsMd5(rssFeed.guid);

		rssFeed.link = item.getLink().toString();

		rssFeed.title = item.getTitle();
		rssFeed.description = item.getDescription();
		rssFeed.content = item.getContent(); 
		rssFeed.pubDate = item.getPubDate().getTime();

		rssFeed.author = item.getAuthor();
	
		// refine the article type from the attached media and images
		rssFeed.type = Utils.hashArticleType(rssFeed.guid);
		// Videos take precedence, then gallery images, and after those the image fields downgrade
		// the guid-derived article type. Example: with no videos or gallery images, a guid giving
		// TYPE_ARTICLE_LARGE, no major-event image and a story image, the item ends as
		// TYPE_ARTICLE_MEDIDUM; with no story image either, it ends as TYPE_ARTICLE_NO_IMAGE.
		if(item.getVideos().size() > 0) {
			rssFeed.type = ItemType.TYPE_VIDEO;
		} else if(item.getGallery().getImages().size() > 0) {
			rssFeed.type = ItemType.TYPE_GALLERY;
			// Gallery name and caption are copied only for gallery items.
			rssFeed.gallery_name = item.getGallery().getName();
			rssFeed.gallery_caption = item.getGallery().getCaption();
		} else if(rssFeed.type == ItemType.TYPE_ARTICLE_LARGE &&
				  rssFeed.major_event_image == null) {
			if(rssFeed.story_image != null) {
				rssFeed.type = ItemType.TYPE_ARTICLE_MEDIDUM;
			} else {
				rssFeed.type = ItemType.TYPE_ARTICLE_NO_IMAGE;
			}
		} else if((rssFeed.type == ItemType.TYPE_ARTICLE_MEDIDUM ||
				   rssFeed.type == ItemType.TYPE_ARTICLE_SMALL) &&
				  (rssFeed.major_event_image == null && rssFeed.story_image == null)) {
			rssFeed.type = ItemType.TYPE_ARTICLE_NO_IMAGE;
		}

		
		dao.createOrUpdate(rssFeed);
	}
}
