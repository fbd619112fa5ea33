/*
 * A web view whose height follows its offered width through a width:height ratio set by
 * setWebviewRatio. While either part of that ratio is zero or less, it uses five sixths of the
 * width instead. Move touches are consumed here and never reach the web view's own touch handling.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class FitWidthAspectRatioWebview extends WebView {
	
	private int ratioHeight = 0;
	private int ratioWidth = 0;
	
	public FitWidthAspectRatioWebview(Context context) {
		super(context);
	}
	
	public FitWidthAspectRatioWebview (Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FitWidthAspectRatioWebview (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int expectedMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int expectedMeasureHeight;
		
		if (ratioHeight > 0 && ratioWidth > 0) {
			// Example: a ratio of 16:9 at width 320 gives 320 * 9 / 16 = 180. Integer division
			// truncates.
			expectedMeasureHeight = expectedMeasureWidth * ratioHeight / ratioWidth;
		}
		else {
			expectedMeasureHeight = expectedMeasureWidth * 5 / 6; //height is 5/6 of the width if no ratio is set
		}
		
		setMeasuredDimension(expectedMeasureWidth, expectedMeasureHeight);
	}
	
	/**
	 * Only stores the ratio. It takes effect at the next measure pass, and nothing here requests
	 * one.
	 */
	public void setWebviewRatio(int width, int height) {
		ratioWidth = width;
		ratioHeight = height;
	}
	
	/**
	 * Consumes move events without passing them to the web view
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
