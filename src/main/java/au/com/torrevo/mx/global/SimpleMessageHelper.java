/*
 * Slides a banner view with an icon and text in from the top. It then either hands the animation
 * to AutoHideAnimationListener or keeps the banner shown until hideMessageWindow is called. The
 * showing flag gates both methods, and the static accessors give the listener classes the handler,
 * the view and that flag. The view must contain msg_image and msg_text, which are looked up once
 * in the constructor.
 */
package au.com.torrevo.mx.global;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;

import unnamed.AutoHideAnimationListener;
import unnamed.HideAnimationListener;

public class SimpleMessageHelper {
	private final long displayDurationMillis = 2000;
	private final Context context;
	private final Handler handler;
	private boolean showing = false;
	private final View view;
	private final TextView messageView;
	private final ImageView iconView;
	
	// accessors used by the animation listeners
	public static Handler getHandler(SimpleMessageHelper helper) {
		return helper.handler;
	}
	
	public static boolean setShowing(SimpleMessageHelper helper, boolean showing) {
		helper.showing = showing;
		return showing;
	}
	
	public static View getView(SimpleMessageHelper helper) {
		return helper.view;
	}
	
	public SimpleMessageHelper(Context context, View view){
		this.context = context;
		this.view = view;
		// A Handler made with no arguments binds to the constructing thread's Looper, so the
		// helper must be built on a thread that has one, normally the UI thread.
		handler = new Handler();
		iconView = (ImageView) view.findViewById(R.id.msg_image);
		messageView = (TextView) view.findViewById(R.id.msg_text);
	}
	
	public void showMessageWindow(int imageId, String message){
		showMessageWindow(imageId, message,  false);
	}
	/**
	 * Calls made while showing is true are dropped, not queued. A message that stays until hidden
	 * sets showing here; otherwise it changes through setShowing.
	 */
	public void showMessageWindow(int imageId, String message, boolean staysTillHidden){
		if(!showing) {
			iconView.setImageResource(imageId);
			
			messageView.setText(message);
			
			final Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_from_top);

			if(!staysTillHidden) slideDownAnimation.setAnimationListener(new AutoHideAnimationListener(this));
			else showing = true;
			
			// Keeps the view at the animation's end position after it finishes instead of snapping
			// back.
			slideDownAnimation.setFillAfter(true);
			
			view.setVisibility(View.VISIBLE);

			try {
				view.startAnimation(slideDownAnimation);
			} catch (Exception e) {
				e.printStackTrace();
			}

			
		}
	}
	public void hideMessageWindow(){
		// Acts only while showing is true; after a staysTillHidden show, showMessageWindow sets
		// that flag directly.
		if(showing) {
			final Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_to_top);
			
			slideUpAnimation.setAnimationListener(new HideAnimationListener(this));
			
			slideUpAnimation.setFillAfter(true);
			
			try {
				view.startAnimation(slideUpAnimation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
