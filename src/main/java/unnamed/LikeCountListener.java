/*
 * Handles the result of a like request for an item. On success it stores the returned count and
 * the liked flag on the item, updates the count text and icon, hands a LikeSaveTask to
 * AsyncTaskUtils to persist the item, and logs a success event. On failure it only logs a failure
 * event.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.comment.EntityUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.SocialActivityBarActionListener;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class LikeCountListener extends EntityUtils.LikeEntityListener {
	public LikeCountListener(SocialActivityBarActionListener listener, MxORM.MxItem item, TextView likeCountView, ImageView likeIconView) {

		this.listener = listener;
		this.item = item;
		this.likeCountView = likeCountView;
		this.likeIconView = likeIconView;
	}

	@Override
	public final void onError(String errMsg) {

		//Failed to like
		GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Tap to Like" , "Fail",  item);
	}

	@Override
	public final void onLikeCount(int count) {

		// The item is changed before the task is created, so LikeSaveTask writes these new values.
		item.like_count = count;
		item.like_this = true;
		likeCountView.setText(count+" Likes");
		likeIconView.setImageResource(R.drawable.like_blue);

		// Save item to database
		AsyncTaskUtils.runTask(new LikeSaveTask(this));

		//Liked the article
		GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Tap to Like" , "Success",  item);
	}

	final SocialActivityBarActionListener listener;
	final MxORM.MxItem item;
	final TextView likeCountView;
	final ImageView likeIconView;
}
