/*
 * Handles the result of a share request for an item. On success it stores the returned share count
 * and the shared flag on the item, updates the count text and icon, hands a ShareSaveTask to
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

public final class ShareCountListener extends EntityUtils.ShareEntityListener {
	public ShareCountListener(SocialActivityBarActionListener listener, MxORM.MxItem item, TextView shareCountView, ImageView shareIconView) {
		this.listener = listener;
		this.item = item;
		this.shareCountView = shareCountView;
		this.shareIconView = shareIconView;
	}

	@Override
	public final void onError(String errMsg) {
		//Failed to share
		GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Tap to Share" , "Fail",  item);
	}

	@Override
	public final void onShareCount(int count) {
		// The item is changed before the task is created, so ShareSaveTask writes these new values
		// rather than the old ones.
		item.share_count = count;
		item.shared_this = true;
		shareCountView.setText(count+" Shares");
		shareIconView.setImageResource(R.drawable.share_blue);

		// Save item to database
		AsyncTaskUtils.runTask(new ShareSaveTask(this));

		GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Tap to Share" , "Success",  item);
	}

	final SocialActivityBarActionListener listener;
	final MxORM.MxItem item;
	final TextView shareCountView;
	final ImageView shareIconView;
}
