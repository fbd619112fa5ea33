package au.com.torrevo.mx.fragment;

/**
 * Callbacks the hosting activity must implement. getCommentLimit sets how many comments each load
 * requests.
 */
public abstract interface CommentListFragment$CommentListFragmentListener
{
  public abstract int getCommentLimit();

  public abstract void onCommentError(String message);

  public abstract void onCommentLoadingBegin();

  public abstract void onCommentLoadingFinish(boolean success, String postKey);

  public abstract void onCommentMessage(String message);

  public abstract void onOpenCommentPaneRequest();
}
