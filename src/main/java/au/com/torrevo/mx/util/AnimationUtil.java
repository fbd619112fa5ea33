/*
 * Supplies one lazily built, endlessly repeating rotation animation that all callers share.
 */
package au.com.torrevo.mx.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Helper delivering commonly use animations.
 * 
 */
public class AnimationUtil
{

    /**
     * Built on the first request, then returned to every caller as the same instance.
     */
    private static Animation selfSpinAnimation = null;
    
    /**
     * @return an endlessly repeating spin around the view's own centre
     */
    public static Animation getSelfSpinAnimation()
    {
        if (selfSpinAnimation == null)
        {
            // Pivots of 0.5 relative to self put the centre at half the view's width and height;
            // it turns 0 to 360 degrees every 1000 ms, repeated forever.
            selfSpinAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
            selfSpinAnimation.setDuration(1000);
            selfSpinAnimation.setRepeatCount(RotateAnimation.INFINITE);
            selfSpinAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        
        return selfSpinAnimation;
    }

}
