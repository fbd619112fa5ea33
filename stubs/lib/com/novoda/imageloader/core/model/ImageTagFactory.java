/*
 * Stand-in for the novoda ImageLoader, which no registry serves: builds ImageTags of one size and
 * placeholder image.
 */
package com.novoda.imageloader.core.model;

import android.content.Context;

public class ImageTagFactory {
	private final int width;
	private final int height;
	private final int defaultResId;

	private ImageTagFactory(int width, int height, int defaultResId) {
		this.width = width;
		this.height = height;
		this.defaultResId = defaultResId;
	}

	public static ImageTagFactory newInstance(int width, int height, int defaultResId) {
		return new ImageTagFactory(width, height, defaultResId);
	}

	public ImageTag build(String url, Context context) {
		return new ImageTag(url, defaultResId, width, height);
	}
}
