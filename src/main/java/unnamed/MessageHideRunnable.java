/*
 * When run, hides the message window through the messageHelper of the AutoHideAnimationListener it
 * was built with.
 */
package unnamed;

final class MessageHideRunnable
    implements Runnable
{

    MessageHideRunnable(AutoHideAnimationListener animationListener)
    {
        listener = animationListener;
    }

    public final void run()
    {
        listener.messageHelper.hideMessageWindow();
    }

    final AutoHideAnimationListener listener;
}
