/*
 * Sizes an image view from the height it is offered. The width becomes a fixed multiple of that
 * height, chosen by whether the drawable is at least as wide as it is tall, and the offered width
 * is ignored.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitHeightAspectRatioImageView extends ImageView {

	public FitHeightAspectRatioImageView(Context context) {
		super(context);
	}
	
	public FitHeightAspectRatioImageView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FitHeightAspectRatioImageView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		final int drawableWidth =  getDrawable().getIntrinsicWidth();
		final int drawableHeight =  getDrawable().getIntrinsicHeight();
		
		int expectedMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
		int expectedMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		// Example: an offered height of 270 gives a width of 320 when the drawable is at least as
		// wide as tall, and 160 otherwise. Integer division truncates any remainder.
		if (drawableWidth >= drawableHeight) {
			expectedMeasureWidth = expectedMeasureHeight * 32 / 27; 
		}
		else {
			expectedMeasureWidth = expectedMeasureHeight * 16 / 27;
		}
		
		setMeasuredDimension(expectedMeasureWidth, expectedMeasureHeight);
	}
	
}
