package unnamed;

final class MessageHideRunnable
    implements Runnable
{

    MessageHideRunnable(AutoHideAnimationListener autohideanimationlistener)
    {
        listener = autohideanimationlistener;
    }

    /**
     * Hides the message window through the helper held by the listener.
     */
    public final void run()
    {
        listener.messageHelper.hideMessageWindow();
    }

    final AutoHideAnimationListener listener;
}
