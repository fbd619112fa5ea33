/*
 * Infers whether the on-screen keyboard is up from measure passes. Each onMeasure compares the
 * display height, less the top of the window's visible frame, with the height offered to this
 * layout, then posts a "shown" or "hidden" runnable to run 200 ms later. Each new measure cancels
 * the runnable still pending, so within a burst of passes only the last verdict runs. Listeners
 * are held in a list through add/remove, and the static notify methods call each one in order.
 */
package au.com.torrevo.mx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import unnamed.KeyboardHiddenRunnable;
import unnamed.KeyboardShownRunnable;

public class KeyboardDetectorRelativeLayout extends RelativeLayout {
	private int maxHeight = 0;
	
	public interface IKeyboardChanged {
		public void onKeyboardShown();
		public void onKeyboardHidden();
	}
	
	/**
	 * Created at construction, so it is bound to the constructing thread's looper and the delayed
	 * runnables run on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable pendingRunnable = null;
	
	private Rect visibleFrame = new Rect();
	
	private ArrayList<IKeyboardChanged> listeners = new ArrayList<IKeyboardChanged>();

	/**
	 * Static so code outside the class can fire the callbacks. It walks the live list, so a
	 * listener that adds or removes listeners during the call makes the iterator throw.
	 */
	public static void notifyKeyboardShown(KeyboardDetectorRelativeLayout layout) {
		for (IKeyboardChanged listener : layout.listeners) {
			listener.onKeyboardShown();
		}
	}

	public static void notifyKeyboardHidden(KeyboardDetectorRelativeLayout layout) {
		for (IKeyboardChanged listener : layout.listeners) {
			listener.onKeyboardHidden();
		}
	}

	public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardDetectorRelativeLayout(Context context) {
		super(context);
	}
	
	public void addKeyboardStateChangedListener(IKeyboardChanged listener) {
        listeners.add(listener);
    }
	
	public void removeKeyboardStateChangedListener(IKeyboardChanged listener) {
        listeners.remove(listener);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
		int actualHeight = getHeight();
		if (maxHeight < actualHeight) {
			maxHeight = actualHeight;
		}


		int currentHeight = MeasureSpec.getSize(heightMeasureSpec);

		// if more than 100 pixels, its probably a keyboard...
		Activity activity = (Activity)getContext();
		// The context is cast to Activity to reach its window, so this layout must be created with
		// an Activity context. The visible frame's top offset is taken away from the display
		// height below.
		View dectorView = activity.getWindow().getDecorView();
		dectorView.getWindowVisibleDisplayFrame(visibleFrame);

		int offsetY = visibleFrame.top;
		WindowManager wm = activity.getWindowManager();  
		Display display = wm.getDefaultDisplay();

		// Example: display height 1920, frame top 75 and offered height 1000 give 845, which is
		// over 100, so "shown" is posted. An offered height of 1845 gives 0, so "hidden" is
		// posted.
		if (display.getHeight() - offsetY - currentHeight   > 100) {
			
			// Removing the previous post debounces repeated measures, so listeners hear only the
			// state that holds after 200 ms with no new pass.
			if(pendingRunnable != null){
				handler.removeCallbacks(pendingRunnable);
			}
			pendingRunnable = new KeyboardShownRunnable(this);
			handler.postDelayed(pendingRunnable, 200);
		} else {
			if(pendingRunnable != null){
				handler.removeCallbacks(pendingRunnable);
			}
			pendingRunnable = new KeyboardHiddenRunnable(this);
			handler.postDelayed(pendingRunnable, 200);
		}
	}
}
