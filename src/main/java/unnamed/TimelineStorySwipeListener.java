/*
 * Watches touches on a timeline story image and sends a Story Image Swipe analytics event when a
 * finger lifts after moving. It never consumes the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.TimelineFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class TimelineStorySwipeListener implements android.view.View.OnTouchListener {

    public TimelineStorySwipeListener(TimelineFragment.TimelineAdapter timelineAdapter, MxORM.MxItem storyItem) {
        adapter = timelineAdapter;
        item = storyItem;
        swiped = false;
    }

    /**
     * Set by ACTION_MOVE and cleared by every other action, it carries the fact that a move
     * happened across the events of one gesture.
     */
    private boolean swiped;
    final TimelineFragment.TimelineAdapter adapter;
    final MxORM.MxItem item;
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Any action but ACTION_MOVE clears the flag, so the swipe event is sent
        // only on an ACTION_UP that followed a move.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            swiped = true;
        } else
        {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && swiped)
                GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Story Image Swipe", null, item);
            swiped = false;
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
