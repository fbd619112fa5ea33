/*
 * ViewPager whose swiping can be switched off: while disabled it neither intercepts nor consumes
 * touches, so they go to the pages or back to the parent.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControllableViewPager extends ViewPager {
	
	private boolean swipeDisabled = false;
	
	float lastX = 0;
	boolean dragging = false;
	
	public ControllableViewPager(Context context) {
		super(context);
	}

	public ControllableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Swiping is enabled by default; the flag only gates touch handling, so page changes made from
	 * code still work.
	 */
	public void setPagerSwipeEnable(boolean enable){

		this.swipeDisabled = !enable;
		
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	
    	return swipeDisabled ? false : super.onInterceptTouchEvent(event);
    	
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        return (this.swipeDisabled ? false : super.onTouchEvent(event));
        
    }
    
}
