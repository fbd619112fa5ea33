package au.com.torrevo.mx.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Each face is created once and kept. The app ships one font file; the other faces are styles of
 * it (semi-bold is the bold style, Miso the regular face).
 */
public class TypefaceUtil {

	private static Typeface sansProRegular;
	private static Typeface sansProBold;
	private static Typeface sansProItalic;

	public static synchronized Typeface getSansProRegular(Context context) {
		if (sansProRegular == null)
			sansProRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
		return sansProRegular;
	}

	public static Typeface getSansProSemiBold(Context context) {
		return getSansProBold(context);
	}

	public static synchronized Typeface getSansProBold(Context context) {
		if (sansProBold == null)
			sansProBold = Typeface.create(getSansProRegular(context), Typeface.BOLD);
		return sansProBold;
	}

	public static synchronized Typeface getSansProItalic(Context context) {
		if (sansProItalic == null)
			sansProItalic = Typeface.create(getSansProRegular(context), Typeface.ITALIC);
		return sansProItalic;
	}

	public static Typeface getMiso(Context context) {
		return getSansProRegular(context);
	}
}
