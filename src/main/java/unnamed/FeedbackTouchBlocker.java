/*
 * Returns true for every touch, consuming it so the attached view's own touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.fragment.FeedbackFragment;

public final class FeedbackTouchBlocker implements View.OnTouchListener {
    public FeedbackTouchBlocker(FeedbackFragment fragment) {
        this.feedbackFragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    final FeedbackFragment feedbackFragment;
}
