/*
 * Shows the comments of one entity in a list, with the most liked comment pinned on top when its
 * like count passes a threshold. The host activity must implement the nested listener interface.
 * onAttach enforces that, and each load reports its start to the host and asks it for the comment
 * limit. The public static methods expose the private list, listener and key to outside code, and
 * updateComments reorders a new batch and refreshes the adapter. Like taps call CommentUtils and
 * update the matching local items, while report taps first ask for confirmation.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import au.com.torrevo.comment.Comment;
import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.comment.CommentUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.activity.LoginActivity;
import au.com.torrevo.mx.interfaces.OnCommentActionListener;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.CommentListAdapter;
import unnamed.CommentListLoadListener;
import unnamed.ReportAbuseCancelListener;
import unnamed.ReportAbuseConfirmListener;
import android.widget.ImageView;

public class CommentListFragment extends Fragment implements OnCommentActionListener
{
    /**
     * Set in onAttach from the host activity, which must implement the interface.
     */
    private CommentListFragment.CommentListFragmentListener listener = null;

    private ListView listView;
    private TextView emptyView;

    private CommentListAdapter commentAdapter;
    public boolean hasHotComment = false;
    /**
     * Defaults to MAX_VALUE: no like count can exceed it, so nothing is pinned.
     */
    private int hotThreshold = Integer.MAX_VALUE;

    /**
     * Refilled in place, never replaced, so a reference taken from getComments sees each new
     * batch.
     */
    private final List<Comment> comments = new ArrayList<Comment>();

    private String entityKey;

    public static List getComments(CommentListFragment fragment)
    {
        return fragment.comments;
    }

    // Replaces the comments, pinning the most liked one on top when it passes the hot threshold.
    public static boolean updateComments(CommentListFragment fragment, List list)
    {
        // The result is true only when a comment was pinned on top. hasHotComment carries that
        // result.
        fragment.hasHotComment = false;
        // The caller's list is copied in, so later changes to it don't reach this one.
        fragment.comments.clear();
        fragment.comments.addAll(list);

        if (fragment.comments.size() > 0)
        {
            // After the hot sort, index 0 is the comment tested: with a threshold of 10, 11 likes
            // pin it and 10 do not.
            Collections.sort(fragment.comments, Comment.COMPAROR_HOT_DES);

            if (fragment.comments.get(0).getLikeCount() > fragment.hotThreshold)
            {
                // The pinned comment is taken out before the date sort so it stays on top instead
                // of falling into date order.
                Comment hotComment = fragment.comments.remove(0);
                Collections.sort(fragment.comments, Comment.COMPAROR_DATE_DES);
                fragment.comments.add(0, hotComment);
                fragment.hasHotComment = true;
            }
            else
            {
                Collections.sort(fragment.comments, Comment.COMPAROR_DATE_DES);
            }
        }

        // commentAdapter is created in onCreateView, so this needs the view to exist.
        fragment.commentAdapter.notifyDataSetChanged();

        // The empty view is only shown here; getCommentList hides it before each load.
        if (fragment.comments.size() == 0)
        {
            fragment.setEmptyVisible(true);
        }

        return fragment.hasHotComment;
    }

    public static CommentListFragment.CommentListFragmentListener getListener(CommentListFragment fragment)
    {
        return fragment.listener;
    }

    public static String getEntityKey(CommentListFragment fragment)
    {
        return fragment.entityKey;
    }

    public static CommentListFragment newInstance(String entityKey, int hotThreshold)
    {
    	CommentListFragment fragment = new CommentListFragment();

        Bundle args = new Bundle();
        args.putString("url", entityKey);
        args.putInt("hotThreshold", hotThreshold);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
        	// Any host that does not implement the listener fails on attach with a message naming
        	// the interface.
        	listener = (CommentListFragment.CommentListFragmentListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement " + CommentListFragment.CommentListFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The entity key is stored under "url". getArguments must not be null here, so create the
        // fragment through newInstance.
        entityKey = getArguments().getString("url");
        // A missing threshold falls back to MAX_VALUE, which pins nothing.
        hotThreshold = getArguments().getInt("hotThreshold", Integer.MAX_VALUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.preference_list_content, container, false);

        listView = (ListView) rootView.findViewById(android.R.id.list);
        emptyView = (TextView) rootView.findViewById(android.R.id.empty);
        listView.setSelector(android.R.color.transparent);
        commentAdapter = new CommentListAdapter(this);
        commentAdapter.setActionListener(this);

        listView.setEmptyView(emptyView);
        listView.setVisibility(View.GONE);
        listView.setAdapter(commentAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views exist, since getCommentList touches the empty view.
        getCommentList(entityKey);
    }

    private void setEmptyVisible(boolean visible)
    {
        if (visible)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Redraws the rows each time the fragment returns to the foreground.
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeClicked(int index)
    {
        if (comments != null) {
            // Without a signed-in user the tap only leads to login, and no like is changed.
            if(!CommentEngine.isAuthenticated())            {
                // will show the login screen
                Intent intent = new Intent(this.getActivity(), LoginActivity.class);
                intent.putExtra("FACEBOOK_ONLY", true);
                this.getActivity().startActivity(intent);
            }   else   {
                // index must lie within the list. The comment's current state picks the call, so
                // each tap toggles the like.
                Comment comment = comments.get(index);

                if (comment.isLiked()) {
                    removeLike(comment.getId());
                    GoogleAnalyticsHelper.sendCommentEvent("Tap to Like", "no");
                }
                else {
                    addLike(comment.getId());
                    GoogleAnalyticsHelper.sendCommentEvent("Tap to Like", "yes");
                }
            }
        }
    }

    /**
     * Every local comment with that id is updated, not just the tapped one, and the adapter is
     * redrawn without a reload.
     */
    private void removeLike(int postId) {
        CommentUtils.unlikeComment(postId);
        for (Comment item : comments) {
            if (item.getId() == postId) {
                item.unlike();
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    private void addLike(int postId) {
        CommentUtils.likeComment(postId);
        for (Comment item : comments) {
            if (item.getId() == postId) {
                item.like();
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReportAbuseClicked(int index)
    {
        final AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
        alertBox.setTitle("Report Abuse");
        // The dialog is not cancelable, so it closes only through its buttons. The confirm
        // listener gets the index of the comment.
        alertBox.setMessage("Do you wish to continue?")
                .setCancelable(false)
                .setPositiveButton("Continue", new ReportAbuseConfirmListener(this, index))
                .setNegativeButton("Cancel", new ReportAbuseCancelListener(this));

        alertBox.create().show();
    }

    public void getCommentList(String entityKey)
    {
        // Clears the pinned flag and hides the empty view so the last batch's state doesn't show
        // during the load.
        hasHotComment = false;
        setEmptyVisible(false);

        if (listener != null)
        {
            listener.onCommentLoadingBegin();
        }

        // The host's getCommentLimit decides how many comments are fetched.
        CommentUtils.getComments(entityKey, new CommentListLoadListener(this), listener.getCommentLimit());
    }

    public String getEntityKey()
    {
        return entityKey;
    }

    /**
     * Changes only the key for later loads; call getCommentList to load the new entity.
     */
    public void setEntityKey(String entityKey)
    {
        this.entityKey = entityKey;
    }

	/**
	 * This is the contract the host activity must implement, and onAttach checks it.
	 */
	public interface CommentListFragmentListener
	{
	  public int getCommentLimit();

	  public void onCommentError(String message);

	  public void onCommentLoadingBegin();

	  public void onCommentLoadingFinish(boolean hasHotComment, String postKey);

	  public void onCommentMessage(String message);

	  public void onOpenCommentPaneRequest();
	}

	public static class ViewHolder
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
}
