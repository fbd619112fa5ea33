package au.com.torrevo.mx.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM;

import com.novoda.imageloader.core.model.ImageTagFactory;

public class Utils {

	/**
	 * Where an image is shown, which sets the size it is decoded at.
	 */
	public enum ImageResolution {
		GRID, TIMELINE, MEDIUM, FULL_SCREEN
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Same text as MxItem.getSimpleElaspedTime for an item published at pubDate.
	 */
	public static String getSimpleElaspedTime(long pubDate) {
		MxORM.MxItem item = new MxORM.MxItem();
		item.pubDate = pubDate;
		return item.getSimpleElaspedTime();
	}

	/**
	 * Sizes follow the screen width: a third for grid cells, half for timeline pictures, the full
	 * width for article images and the whole screen for the full-screen viewer. Every size shows
	 * the empty photo while loading.
	 */
	public static ImageTagFactory getImageTagFactory(Context context, ImageResolution resolution) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		switch (resolution) {
		case GRID:
			return ImageTagFactory.newInstance(width / 3, width / 3, R.drawable.empty_photo);
		case TIMELINE:
			return ImageTagFactory.newInstance(width / 2, width / 2, R.drawable.empty_photo);
		case MEDIUM:
			return ImageTagFactory.newInstance(width, width * 3 / 4, R.drawable.empty_photo);
		default:
			return ImageTagFactory.newInstance(width, height, R.drawable.empty_photo);
		}
	}
}
