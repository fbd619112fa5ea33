package unnamed;

import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.TimelineFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class TimelineStorySwipeListener implements android.view.View.OnTouchListener {

    public TimelineStorySwipeListener(TimelineFragment.TimelineAdapter timelineadapter, MxORM.MxItem mxitem) {
        adapter = timelineadapter;
        item = mxitem;
        swiped = false;
    }

    private boolean swiped;
    final TimelineFragment.TimelineAdapter adapter;
    final MxORM.MxItem item;
    
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 2 is ACTION_MOVE. Any other action clears the flag, so the swipe event is sent
        // only on an ACTION_UP that followed a move.
        if (motionevent.getAction() == 2) {
            swiped = true;
        } else
        {
            if (motionevent.getActionMasked() == 1 && swiped)
                GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Story Image Swipe", null, item);
            swiped = false;
        }
        // Returning false lets the view keep handling the gesture.
        return false;
    }
}
