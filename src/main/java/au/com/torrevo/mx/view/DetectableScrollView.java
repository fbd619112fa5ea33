/*
 * ScrollView that reports coarse scroll direction to a single listener instead of every pixel of
 * movement.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DetectableScrollView extends ScrollView {

    public interface DetectableScrollViewListener {

        void onContentScrollDown();
        void onContentScrollUp();

    }

    private DetectableScrollViewListener listener = null;

    public DetectableScrollView(Context context) {
        super(context);
    }

    public DetectableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollDetectListener(DetectableScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

    	int diff = Math.abs((t - oldt));
    	int scrollY = computeVerticalScrollOffset();

    	if (listener!=null) {
    		// Reaching the top (t at or below 0) always reports up; otherwise only jumps larger
    		// than 10 pixels between callbacks count. For example, oldt 100 to t 95 reports
    		// nothing, 100 to 80 reports up, and 100 to 120 reports down.
    		if (t <= 0) {
    	        listener.onContentScrollUp();
    		} else if (t < oldt && diff > 10) {
                listener.onContentScrollUp();
            } else if (diff > 10) {
            	listener.onContentScrollDown();
            }
        }
        
    }

}
