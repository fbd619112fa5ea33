package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener
    implements android.view.View.OnTouchListener
{

    public MoveTouchListener()
    {
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        // Move events are consumed and all other actions pass through.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
