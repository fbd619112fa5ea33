/*
 * Wraps one private SharedPreferences file in static helpers. Each save opens a fresh editor,
 * writes one value and commits it synchronously, returning commit's success flag; each load reads
 * straight from the preferences object.
 */
package au.com.torrevo.mx.util;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.torrevo.mx.global.MxGlobal;

/**
 * Reads and writes the same "MxApp" preferences file as MxApplication. A missing string reads as
 * null, a missing int or long as 0 and a missing boolean as false.
 */
public class SharedPreferenceUtil {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(MxGlobal.PREFERNCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns a new editor on each call; values put on it are stored only when the caller commits
	 * or applies it, so several puts can share one write.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}

	public static boolean saveStringToLocal(Context context, String key, String value) {
		return getEditor(context).putString(key, value).commit();
	}

	public static String loadStringFromLocal(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static boolean saveIntegerToLocal(Context context, String key, int value) {
		return getEditor(context).putInt(key, value).commit();
	}

	public static int loadIntegerFromLocal(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static boolean saveLongToLocal(Context context, String key, long value) {
		return getEditor(context).putLong(key, value).commit();
	}

	public static long loadLongFromLocal(Context context, String key) {
		return getPreferences(context).getLong(key, 0);
	}

	public static boolean loadBooleanFromLocal(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void removeFromLocal(Context context, String key) {
		MxGlobal.debugLog("removeFromLocal by key: " + key);
		// Unlike the save methods, this returns nothing; the commit result is not passed back.
		getEditor(context).remove(key).commit();
	}
}
