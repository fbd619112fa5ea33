package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Reports scroll changes, and reports a touch as a click when the finger travels little
 * horizontally.
 */
public class DetectableHorizontalScrollView extends HorizontalScrollView  {

    public interface DetectableHorizontalScrollViewListener {

        void onClick(int x, int y);

        /**
         * dispatch onScrollChanged event to the listener.
         *
         * @param l    current horizontal scroll origin.
         * @param t    current vertical scroll origin.
         * @param oldl previous horizontal scroll origin.
         * @param oldt previous vertical scroll origin.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    private DetectableHorizontalScrollViewListener listener = null;

    private float downX = 0;
    private float downY = 0;
    private float upX = 0;
    private float upY = 0;
    /**
     * Pixels. Only horizontal travel is checked, so vertical movement never prevents a click.
     */
    private float clickSlop = 5; //maximum allow xdistance between up and down

    public DetectableHorizontalScrollView(Context context) {
        super(context);
    }

    public DetectableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollDetectListener(DetectableHorizontalScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Child views never receive touches. Clicks reach the app only through the listener's
        // view-relative coordinates.
        return true; //intercept every touch event so this view handles it
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked. Secondary-pointer actions match none of these branches
        // and are only passed to super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // While dragging, ancestors must not take over the gesture from this scroll view.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        else { //fire click event when up

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else  if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = ev.getX();
                upY = ev.getY();
                // A click requires less than 5 px of travel. For example, down at x=100 and up at
                // 103 is a click; up at 106 is not.
                if (Math.abs(downX-upX) < clickSlop) {
                    if (listener!=null) listener.onClick((int)upX, (int)upY);
                }
            }
        }
        // Always passed on, so normal scrolling and flinging continue whether or not a click
        // fired.
        return super.onTouchEvent(ev);
    }
}
