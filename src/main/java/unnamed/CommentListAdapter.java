/*
 * Adapts the comment list fragment's comments into list rows and routes taps on two row controls
 * to an action listener. The fragment owns the list, and every count and lookup reads it afresh
 * through CommentListFragment.getComments, so a replaced list shows up after the next data-set
 * notification. Rows are recycled through a view holder stored in each row's tag, and the
 * fragment's hasHotComment flag styles the first row differently.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.torrevo.comment.Comment;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.CommentListFragment;
import au.com.torrevo.mx.interfaces.OnCommentActionListener;

public final class CommentListAdapter extends BaseAdapter implements View.OnClickListener {
    public CommentListAdapter(CommentListFragment fragment) {
        this.commentFragment = fragment;
        // The fragment must already be attached to an activity when the adapter is built, since
        // the inflater comes from that activity.
        this.inflater = (LayoutInflater) this.commentFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setActionListener(OnCommentActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public final int getCount() {
        return CommentListFragment.getComments(this.commentFragment) == null ? 0 : CommentListFragment.getComments(this.commentFragment).size();
    }

    @Override
    public final Object getItem(int pos) {
        if (CommentListFragment.getComments(this.commentFragment) != null
                && pos < CommentListFragment.getComments(this.commentFragment).size()
                && pos >= 0) {
            return CommentListFragment.getComments(this.commentFragment).get(pos);
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final int getItemViewType(int position) {
        return 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return CommentListFragment.getComments(this.commentFragment) == null || CommentListFragment.getComments(this.commentFragment).size() == 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentListFragment.ViewHolder holder = null;
        // Views are looked up once for each new row and kept in the holder; a recycled row gets
        // them back from its tag.
        if (convertView == null) {
            /* Fill in view holder */
            holder = new CommentListFragment.ViewHolder();

            convertView = this.inflater.inflate(R.layout.item_comment, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.text_comment);
            holder.likeIconView = (ImageView) convertView.findViewById(R.id.image_like_icon);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.image_avatar);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_username);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.text_like_count);
            holder.replyIconView = (ImageView) convertView.findViewById(R.id.image_like_badge);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.text_days_ago);
            holder.rootView = convertView.findViewById(R.id.section_comment_header);
            holder.bodyView = (TextView) convertView.findViewById(R.id.text_user_nickname);

            convertView.setTag(holder);
        } else {
            holder = (CommentListFragment.ViewHolder) convertView.getTag();
        }

        // Recycled views get their position rewritten on every bind, so the click handler reads
        // the row currently shown, not the one the view was first created for.
        holder.replyIconView.setTag(R.id.list_index, position);
        holder.replyIconView.setOnClickListener(this);
        holder.likeCountView.setTag(R.id.list_index, position);
        holder.likeCountView.setOnClickListener(this);

        // Unlike getItem, this indexes the list directly, so the list must be non-null and must
        // hold the position.
        Comment curr = (Comment) CommentListFragment.getComments(this.commentFragment).get(position);

        // Fill in the data

        holder.dateView.setText(curr.getContent());
        holder.bodyView.setText(curr.getUsername());
        holder.titleView.setText(" - ");
        holder.replyCountView.setText(curr.getDisplayTime());

        // The like badge icon follows the comment's liked state; the title view ends up showing
        // the like count.
        if (curr.isLiked()) {
            holder.replyIconView.setImageResource(R.drawable.ic_like_on);
        } else {
            holder.replyIconView.setImageResource(R.drawable.ic_like_off);
        }
        holder.titleView.setText("" + curr.getLikeCount());
        // With hasHotComment set, row 0 is drawn as the hot comment, with a different avatar, a
        // highlighted background and the list text colour; every other row, and row 0 when the
        // flag is off, uses the normal style. Both branches set all three, so recycled rows carry
        // no leftover style.
        if (position == 0 && this.commentFragment.hasHotComment) {
            holder.avatarView.setImageResource(R.drawable.ic_loading);
            holder.rootView.setBackgroundResource(R.color.comment_generic_hl);
            holder.titleView.setTextColor(this.commentFragment.getResources().getColor(R.color.list_text_color));
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_gnazo);
            holder.rootView.setBackgroundResource(R.color.comment_generic_curved);
            holder.titleView.setTextColor(this.commentFragment.getResources().getColor(R.color.list_date_text));
        }

        return convertView;
    }

    @Override
    public final void onClick(View v) {
        // Taps do nothing until an action listener is set. The index comes from the list_index tag
        // set in getView; the like badge maps to onLikeClicked and the like-count text view to
        // onReportAbuseClicked.
        if (this.actionListener != null) {
            int resId = v.getId();
            int index = (Integer) v.getTag(R.id.list_index);

            if (resId == R.id.image_like_badge) {
                this.actionListener.onLikeClicked(index);
            } else if (resId == R.id.text_like_count) {
                this.actionListener.onReportAbuseClicked(index);
            }
        }

    }

    final CommentListFragment commentFragment;
    private OnCommentActionListener actionListener = null;
    private final LayoutInflater inflater;

}
