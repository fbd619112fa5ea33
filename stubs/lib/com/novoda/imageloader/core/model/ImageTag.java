/*
 * Stand-in for the novoda ImageLoader, which no registry serves: the request an ImageView carries
 * as its tag (url, size to decode at, image shown while loading or on failure).
 */
package com.novoda.imageloader.core.model;

public class ImageTag {
	private final String url;
	private final int defaultResId;
	private final int width;
	private final int height;

	public ImageTag(String url, int defaultResId, int width, int height) {
		this.url = url;
		this.defaultResId = defaultResId;
		this.width = width;
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public int getDefaultResId() {
		return defaultResId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
