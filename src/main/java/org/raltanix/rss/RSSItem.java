/*
 * Holds one parsed item. RSSParser sets the scalar fields, the gallery and the poll through
 * package-private setters, and appends images, videos and sections straight into the lists the
 * getters return. Those lists are the item's own, so a change made through a getter changes the
 * item.
 */
package org.raltanix.rss;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One feed item. Images, videos and sections are empty lists and the gallery an empty gallery
 * when the item has none; the poll stays null.
 */
public class RSSItem {
	private String guid;
	private Uri link;
	private String title;
	private String description;
	private String content;
	private String author;
	/**
	 * Parsed from the RFC 822 pubDate text; null when the item has none.
	 */
	private Date pubDate;
	/**
	 * Final and created here, so the getter never returns null and the parser can add to it.
	 */
	private final List<NDMImage> images = new ArrayList<NDMImage>();
	/**
	 * Replaced by setGallery when an ndm:gallery element appears.
	 */
	private NDMGallery gallery = new NDMGallery();
	private final List<NDMVideo> videos = new ArrayList<NDMVideo>();
	private final List<NDMSection> sections = new ArrayList<NDMSection>();
	private NDMPoll poll;

	public String getGuid() {
		return guid;
	}

	void setGuid(String guid) {
		this.guid = guid;
	}

	public Uri getLink() {
		return link;
	}

	void setLink(Uri link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The content:encoded element.
	 */
	public String getContent() {
		return content;
	}

	void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	void setAuthor(String author) {
		this.author = author;
	}

	public Date getPubDate() {
		return pubDate;
	}

	void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}

	public List<NDMImage> getImages() {
		return images;
	}

	public NDMGallery getGallery() {
		return gallery;
	}

	void setGallery(NDMGallery gallery) {
		this.gallery = gallery;
	}

	public List<NDMVideo> getVideos() {
		return videos;
	}

	public List<NDMSection> getSections() {
		return sections;
	}

	public NDMPoll getPoll() {
		return poll;
	}

	void setPoll(NDMPoll poll) {
		this.poll = poll;
	}
}
