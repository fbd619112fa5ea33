package org.raltanix.rss;

@SuppressWarnings("serial")
public class NDMImage extends NDMBase {
	private String category;

	/**
	 * The category attribute, e.g. "major_event", "story" or "thumbnail".
	 */
	public String getCategory() {
		return category;
	}

	void setCategory(String category) {
		this.category = category;
	}
}
