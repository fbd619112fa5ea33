package org.raltanix.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one channel, in document order.
 */
public class RSSFeed {
	private final List<RSSItem> items = new ArrayList<RSSItem>();

	void addItem(RSSItem item) {
		items.add(item);
	}

	public List<RSSItem> getItems() {
		return items;
	}
}
