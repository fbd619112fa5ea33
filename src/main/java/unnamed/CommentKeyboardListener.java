/*
 * Keeps the comment screen's menu in step with the soft keyboard, as reported by the keyboard
 * detector layout: the menu is visible while the keyboard is up and hidden while it is down.
 */
package unnamed;

import au.com.torrevo.mx.activity.CommentInputActivity;
import au.com.torrevo.mx.view.KeyboardDetectorRelativeLayout.IKeyboardChanged;

public final class CommentKeyboardListener implements IKeyboardChanged {
   final CommentInputActivity activity;
   
   public CommentKeyboardListener(CommentInputActivity act)
   {
      super();
      activity = act;
   }
   
   @Override
   public void onKeyboardShown()
   {
      CommentInputActivity.setMenuVisible(activity, true);
   }

   @Override
   public void onKeyboardHidden()
   {
      CommentInputActivity.setMenuVisible(activity, false);
   }
}
