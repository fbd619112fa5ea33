/*
 * Touch listener that consumes every touch event on its view by returning true, so the view's own
 * touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.fragment.TalkSubmitFragment;

public final class TalkSubmitTouchListener implements View.OnTouchListener {

    public TalkSubmitTouchListener(TalkSubmitFragment submitFragment) {
        fragment = submitFragment;
    }

    final TalkSubmitFragment fragment;
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
