package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener
    implements android.view.View.OnTouchListener
{

    public MoveTouchListener()
    {
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // 2 is MotionEvent.ACTION_MOVE. Move events are consumed and all other actions pass
        // through.
        return motionevent.getAction() == 2;
    }
}
