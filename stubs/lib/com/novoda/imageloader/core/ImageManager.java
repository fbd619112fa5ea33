/*
 * Stand-in for the novoda ImageLoader, which no registry serves: loads the image of the ImageTag an
 * ImageView carries, through the memory cache, then the file cache, then HTTP, off the main
 * thread, and shows the tag's default image while loading or when it fails.
 */
package com.novoda.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.novoda.imageloader.core.model.ImageTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loader.load shows a memory-cached bitmap at once; otherwise it shows the default image and hands
 * fetch to one of two worker threads. fetch downloads into a .part file that is renamed when
 * complete, decodes it by halving while both sides stay at least the tag's size, caches the bitmap
 * and posts it back to the main thread. The context argument is ignored, and any failure just
 * yields null.
 */
public class ImageManager {
	private final LoaderSettings settings;
	private final Loader loader = new Loader();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public ImageManager(Context context, LoaderSettings settings) {
		this.settings = settings;
	}

	public Loader getLoader() {
		return loader;
	}

	public class Loader {
		public void load(final ImageView view) {
			if (!(view.getTag() instanceof ImageTag)) {
				return;
			}
			final ImageTag tag = (ImageTag) view.getTag();
			if (tag.getUrl() == null || tag.getUrl().length() == 0) {
				showDefault(view, tag);
				return;
			}
			Bitmap cached = settings.getCacheManager().get(tag.getUrl());
			if (cached != null) {
				view.setImageBitmap(cached);
				return;
			}
			showDefault(view, tag);
			executor.execute(new Runnable() {
				public void run() {
					final Bitmap bitmap = fetch(tag);
					mainHandler.post(new Runnable() {
						public void run() {
							// A recycled view that now shows another request keeps it.
							if (bitmap != null && view.getTag() == tag) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}

		private void showDefault(ImageView view, ImageTag tag) {
			if (tag.getDefaultResId() != 0) {
				view.setImageResource(tag.getDefaultResId());
			}
		}
	}

	private Bitmap fetch(ImageTag tag) {
		try {
			File file = settings.getFileManager().getFile(tag.getUrl());
			if (!file.exists()) {
				download(tag.getUrl(), file);
			}
			Bitmap bitmap = decode(file, tag.getWidth(), tag.getHeight());
			if (bitmap != null) {
				settings.getCacheManager().put(tag.getUrl(), bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private void download(String url, File file) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		File part = new File(file.getPath() + ".part");
		try {
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			part.renameTo(file);
		} finally {
			if (settings.getDisconnectOnEveryCall()) {
				connection.disconnect();
			}
		}
	}

	private static Bitmap decode(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
