/*
 * Stand-in for the novoda ImageLoader, which no registry serves: the loader's settings and its
 * file cache in the app's cache folder.
 */
package com.novoda.imageloader.core;

import android.content.Context;

import com.novoda.imageloader.core.cache.LruBitmapCache;

import java.io.File;

/**
 * The builder falls back to a new LruBitmapCache, and files go to an images folder in the
 * context's cache directory. The file expiry is fixed at three days, and only cleanOldFiles
 * applies it.
 */
public class LoaderSettings {
	private static final long EXPIRATION_MILLIS = 3L * 24 * 60 * 60 * 1000;
	private final LruBitmapCache cacheManager;
	private final boolean disconnectOnEveryCall;
	private final FileManager fileManager;

	private LoaderSettings(LruBitmapCache cacheManager, boolean disconnectOnEveryCall, File cacheDir) {
		this.cacheManager = cacheManager;
		this.disconnectOnEveryCall = disconnectOnEveryCall;
		this.fileManager = new FileManager(cacheDir);
	}

	public LruBitmapCache getCacheManager() {
		return cacheManager;
	}

	public boolean getDisconnectOnEveryCall() {
		return disconnectOnEveryCall;
	}

	public FileManager getFileManager() {
		return fileManager;
	}

	public static class SettingsBuilder {
		private LruBitmapCache cacheManager;
		private boolean disconnectOnEveryCall;

		public SettingsBuilder withCacheManager(LruBitmapCache cacheManager) {
			this.cacheManager = cacheManager;
			return this;
		}

		public SettingsBuilder withDisconnectOnEveryCall(boolean disconnectOnEveryCall) {
			this.disconnectOnEveryCall = disconnectOnEveryCall;
			return this;
		}

		public LoaderSettings build(Context context) {
			if (cacheManager == null) {
				cacheManager = new LruBitmapCache(context);
			}
			return new LoaderSettings(cacheManager, disconnectOnEveryCall, new File(context.getCacheDir(), "images"));
		}
	}

	/** Image files named by the hash of their url; files older than the expiration are old. */
	public static class FileManager {
		private final File dir;

		FileManager(File dir) {
			this.dir = dir;
		}

		public File getFile(String url) {
			dir.mkdirs();
			return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		}

		public void cleanOldFiles() {
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			long oldest = System.currentTimeMillis() - EXPIRATION_MILLIS;
			for (File file : files) {
				if (file.lastModified() < oldest) {
					file.delete();
				}
			}
		}
	}
}
