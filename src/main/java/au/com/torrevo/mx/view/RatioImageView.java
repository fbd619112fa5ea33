/*
 * An image view that keeps one side of the offered size and derives the other from a width:height
 * ratio. fitWidth chooses which side is kept. A ratio from code or XML is used when both of its
 * parts are positive; otherwise the drawable's intrinsic proportions are used. Both ratio parts
 * default to 1, which gives a square.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import au.com.ralterio.mx.R;

public class RatioImageView extends ImageView {
	private int widthRatio = 1;
	private int heightRatio = 1;
	private boolean fitWidth = true;
	
	public RatioImageView(Context context, int widthRatio, int heightRatio, boolean fitWidth) {
		super(context);
		setRatio(widthRatio, heightRatio);
		setFitWidth(fitWidth);
	}
	
	/**
	 * Leaves fitWidth at its default of true, so the width is kept.
	 */
	public RatioImageView(Context context, int widthRatio, int heightRatio) {
		super(context);
		setRatio(widthRatio, heightRatio);
	}
	
	public RatioImageView (Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the ratio and fitWidth from XML with the same defaults as the fields, writing them
		// straight to the fields.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);

        try {
            widthRatio = a.getInteger(R.styleable.RatioImageView_ratioWidth, 1);
            heightRatio = a.getInteger(R.styleable.RatioImageView_ratioHeight, 1);
            fitWidth = a.getBoolean(R.styleable.RatioImageView_fitWidth, true);
        } finally {
            a.recycle();
        }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expectedMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int expectedMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		if (fitWidth) {
			if (widthRatio > 0 && heightRatio > 0) {
				// Example: a ratio of 4:3 at width 400 gives height 400 * 3 / 4 = 300. Integer
				// division truncates.
				expectedMeasureHeight = expectedMeasureWidth * heightRatio / widthRatio;
			}
			else {
				// This fallback needs a drawable whose intrinsic width is not zero, since that
				// width is the divisor.
				final int drawableWidth =  getDrawable().getIntrinsicWidth();
				final int drawableHeight =  getDrawable().getIntrinsicHeight();
				expectedMeasureHeight = expectedMeasureWidth * drawableHeight / drawableWidth;
			}
		}
		else {
			if (widthRatio > 0 && heightRatio > 0) {
				// Example: a ratio of 16:9 at height 180 gives width 180 * 16 / 9 = 320.
				expectedMeasureWidth = expectedMeasureHeight * widthRatio / heightRatio;
			}
			else {
				final int drawableWidth =  getDrawable().getIntrinsicWidth();
				final int drawableHeight =  getDrawable().getIntrinsicHeight();
				expectedMeasureWidth = expectedMeasureHeight * drawableWidth / drawableHeight;
			}
		}	
		setMeasuredDimension(expectedMeasureWidth, expectedMeasureHeight);
	}

	/**
	 * Only stores the values. The new ratio applies at the next measure pass.
	 */
	public void setRatio(int widthRatio, int heightRatio) {
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
	}
	
	public void setFitWidth(boolean fitWidth) {
		this.fitWidth = fitWidth;
	}
	
}
