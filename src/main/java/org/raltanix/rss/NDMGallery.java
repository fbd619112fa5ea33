package org.raltanix.rss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public class NDMGallery extends NDMBase {
	private final List<NDMImage> images = new ArrayList<NDMImage>();

	void addImage(NDMImage image) {
		images.add(image);
	}

	/**
	 * Returns all pictures in this gallery as an unmodifiable list.
	 * 
	 * @return a list of all pictures in this gallery
	 */
	public List<NDMImage> getImages() {
		// A read-only view over the live list; images added later still show through it.
		return Collections.unmodifiableList(images);
	}
}
