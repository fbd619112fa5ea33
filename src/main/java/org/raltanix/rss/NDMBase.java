package org.raltanix.rss;

import java.io.Serializable;

/**
 * Fields every NDM media element carries: the id and url attributes and the name and caption
 * child elements.
 */
@SuppressWarnings("serial")
public class NDMBase implements Serializable {
	private long id;
	private String url;
	private String name;
	private String caption;

	public long getId() {
		return id;
	}

	void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	void setCaption(String caption) {
		this.caption = caption;
	}
}
