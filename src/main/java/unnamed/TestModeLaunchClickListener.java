/*
 * A click listener that starts the splash activity from the test mode launch screen through its
 * static helper.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.activity.TestModeLaunchActivity;

public final class TestModeLaunchClickListener implements View.OnClickListener
{
   final TestModeLaunchActivity activity;
   
   public TestModeLaunchClickListener(TestModeLaunchActivity act)
   {
      super();
      activity = act;
   }

   @Override
   public void onClick(View v)
   {
      TestModeLaunchActivity.startSplashActivity(activity);
   }
}
