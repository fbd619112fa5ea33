package au.com.torrevo.mx.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM;

import com.novoda.imageloader.core.model.ImageTagFactory;

import java.math.BigInteger;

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

	/**
	 * A stable 64-bit id for a string: the first 16 hex digits of its MD5.
	 */
	public static long hashLongId(String string) {
		return new BigInteger(MD5.getMD5(string).substring(0, 16), 16).longValue();
	}

	/**
	 * The MD5 of the string as 32 hex digits, zero-padded.
	 */
	public static String hash32DigitsMd5(String string) {
		return MD5.getMD5(string);
	}

	/**
	 * A stable pick among the large, medium and small article types (6, 7, 8) for a guid.
	 */
	public static int hashArticleType(String guid) {
		return MxORM.ItemType.TYPE_ARTICLE_LARGE + (int) ((hashLongId(guid) >>> 1) % 3);
	}
}
