/*
 * Stand-in for the novoda ImageLoader, which no registry serves: the in-memory bitmap cache, an
 * LRU of an eighth of the heap counted in bytes.
 */
package com.novoda.imageloader.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class LruBitmapCache {
	private final LruCache<String, Bitmap> cache;

	public LruBitmapCache(Context context) {
		int size = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount());
			}
		};
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
