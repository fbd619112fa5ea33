/*
 * Handles taps on a timeline item's like, comment and share controls. Each control carries its
 * action type, item, count text and icon as view tags. Users who aren't authenticated are sent to
 * LoginActivity with FACEBOOK_ONLY set, and no action runs. Like and share report the action
 * through EntityUtils with a count listener built from the same tags. Comment opens the item in
 * the owning fragment, and share also opens the system share chooser with the item's link.
 */
package au.com.torrevo.mx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.comment.EntityUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.activity.LoginActivity;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

import unnamed.LikeCountListener;
import unnamed.ShareCountListener;

public class SocialActivityBarActionListener implements View.OnClickListener {

	/**
	 * Stored on each control under R.id.id_tag_social_activity_list_action_type and read back in
	 * onClick to pick the action.
	 */
	public enum SocialActionType {
		SOCIAL_ACTIVITY_TYPE_LIKE, 
		SOCIAL_ACTIVITY_TYPE_COMMENT, 
		SOCIAL_ACTIVITY_TYPE_SHARE
	}

	private final MxBaseFragment fragment;
	public static MxBaseFragment getFragment(SocialActivityBarActionListener that) {
		return that.fragment;
	}
	
	/**
	 * Package-private, so only classes in this package can create one. The fragment supplies the
	 * activity for intents and the item loader.
	 */
	SocialActivityBarActionListener( MxBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		if (!CommentEngine.isAuthenticated()) {
			Intent intent = new Intent(fragment.getActivity(),
					LoginActivity.class);
			intent.putExtra("FACEBOOK_ONLY", true);
			fragment.getActivity().startActivity(intent);
		} else {
			// The four tags are read by id and cast, so the code that sets up each control must
			// store values of exactly these types.
			SocialActionType type = (SocialActionType) view
					.getTag(R.id.id_tag_social_activity_list_action_type);
			MxItem item = (MxItem) view.getTag(R.id.id_tag_social_activity_list_item_data);
			TextView text = (TextView) view
					.getTag(R.id.id_tag_social_activity_list_content_view);
			ImageView icon = (ImageView) view
					.getTag(R.id.id_tag_social_activity_list_action_item_view);

			try {
				int newType = item.type;
				if (type == SocialActionType.SOCIAL_ACTIVITY_TYPE_LIKE) {
					EntityUtils.likeEntity(
							item.guid,
							new LikeCountListener(this, item, text, icon));
				} else if (type == SocialActionType.SOCIAL_ACTIVITY_TYPE_COMMENT) {
					if (item != null) {
						GoogleAnalyticsHelper.sendEvent("Timeline Selection",
								"Tap to Comment", "Success", item);
						fragment.loadItem(item, true);
					}
				} else if (type == SocialActionType.SOCIAL_ACTIVITY_TYPE_SHARE) {
					// shareEntity is called before the chooser opens, so it runs even if the user
					// then cancels the chooser.
					EntityUtils.shareEntity(item.guid,
							new ShareCountListener(this, item, text, icon));

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Share via mX");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, item.link);

					fragment.startActivity(
							Intent.createChooser(sharingIntent,
									"Share using"));
				}

			} catch (Exception ex) {
				// An exception from any action is printed and swallowed, and the click ends there.
				ex.printStackTrace();
			}

		}
	}
}
