/*
 * Forces the drawable's bounds to keep a fixed width-to-height ratio whenever they change.
 */
package au.com.torrevo.mx.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap drawable whose height follows its width at a fixed aspect ratio.
 */
public class FitWidthAspectRatioDrawable extends BitmapDrawable {
	private int aspectWidth = 1;
	private int aspectHeight = 1;
	
	
	public FitWidthAspectRatioDrawable(Resources res, String filepath, int aspectWidth, int aspectHeight) {
		super(res, filepath);
		this.aspectWidth = aspectWidth;
		this.aspectHeight = aspectHeight;
	}
	

	@Override
	protected void onBoundsChange(Rect bounds) {
		// A right edge of 300 at 16:9 gives 2700/16 = 168 by integer division; the right edge is
		// used as the width, and an aspectWidth of 0 throws.
		bounds.bottom = bounds.right * aspectHeight / aspectWidth;
		super.onBoundsChange(bounds);
	}

}
