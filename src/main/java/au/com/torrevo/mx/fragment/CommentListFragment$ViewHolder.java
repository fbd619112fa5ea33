package au.com.torrevo.mx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for one comment row's views: title, body, date, avatar, and the like and reply
 * icons with their counts.
 */
public class CommentListFragment$ViewHolder
{
  public View rootView;

  public TextView titleView;

  public TextView bodyView;

  public TextView dateView;

  public ImageView avatarView;

  public ImageView likeIconView;

  public TextView likeCountView;

  public ImageView replyIconView;

  public TextView replyCountView;
}
