/*
 * Holds the like, comment and share views of a social action bar so that a list row can be bound
 * to an MxItem. attachSocialView looks the views up once from a row layout. fillSocialData then
 * writes counts and icon states and stores, as view tags, everything the click listener needs.
 * Because the per-row data lives in tags, one listener instance can serve every button on every
 * row.
 */
package au.com.torrevo.mx.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.SocialActivityBarActionListener;
import au.com.torrevo.mx.fragment.SocialActivityBarActionListener.SocialActionType;

public class SocialActionViewHolder {

    private static final String logTag = SocialActionViewHolder.class.getSimpleName();
	public View like;
	public View comment;
	public View share;
	public TextView like_count;
	public TextView comment_count;
	public TextView share_count;
	public ImageView like_icon;
	public ImageView comment_icon;
	public ImageView share_icon;
	
	/**
	 * Any id missing from the given layout leaves its field null, and fillSocialData skips null
	 * views, so a layout may carry only some of the buttons. Calling this again with another view
	 * replaces every field.
	 */
	public void attachSocialView(View v){
    	like_count = (TextView)v.findViewById(R.id.list_social_activity_button_like_count);
    	comment_count = (TextView)v.findViewById(R.id.list_social_activity_button_comment_count);
    	share_count = (TextView)v.findViewById(R.id.list_social_activity_button_share_count);
    	like = v.findViewById(R.id.list_social_activity_button_like);
    	comment = v.findViewById(R.id.list_social_activity_button_comment);
    	share = v.findViewById(R.id.list_social_activity_button_share);
    	like_icon = (ImageView)v.findViewById(R.id.list_social_activity_button_like_icon);
    	comment_icon = (ImageView)v.findViewById(R.id.list_social_activity_button_comment_icon);
    	share_icon = (ImageView)v.findViewById(R.id.list_social_activity_button_share_icon);
	}

	/**
	 * Call after attachSocialView. This sets the counts and icons, then tags each button with its
	 * action type, the item, and its count and icon views. The shared listener reads these from
	 * the clicked view. The item is tagged by reference, so later changes to it are seen on click.
	 */
	public void fillSocialData(MxORM.MxItem item, SocialActivityBarActionListener listener){
		// Counts are shown with a fixed suffix, so a like_count of 3 becomes "3 Likes".
		if(this.like_count!=null)this.like_count.setText((item.like_count+" Likes"));
    	if(this.comment_count!=null)this.comment_count.setText((item.comment_count+" Comments"));
    	if(this.share_count!=null)this.share_count.setText((item.share_count+" Shares"));
		
    	// Icon variants are chosen from item.like_this and item.shared_this; the comment icon
    	// keeps its layout image because no comment flag is read here.
    	if(this.like_icon!=null)this.like_icon.setImageResource(item.like_this?R.drawable.social_icon_like2:R.drawable.social_icon_like);
    	if(this.share_icon!=null)this.share_icon.setImageResource(item.shared_this?R.drawable.social_icon_share2:R.drawable.social_icon_share);
		
    	// Each button gets the same four tag keys (action type, item, count text view, icon view),
    	// so the listener can handle all three actions through one lookup path.
    	if(this.like!=null){
    		this.like.setOnClickListener(listener);
    		this.like.setTag(R.id.id_tag_social_activity_list_action_type, SocialActivityBarActionListener.SocialActionType.SOCIAL_ACTIVITY_TYPE_LIKE);
        	// On a reused row, calling again overwrites these tags, so clicks reach the newly
        	// bound item and not the previous one.
        	this.like.setTag(R.id.id_tag_social_activity_list_item_data, item);
        	this.like.setTag(R.id.id_tag_social_activity_list_content_view, this.like_count);
            this.like.setTag(R.id.id_tag_social_activity_list_action_item_view, this.like_icon);
    	}
    	if(this.comment!=null){
    		this.comment.setOnClickListener(listener);
    		this.comment.setTag(R.id.id_tag_social_activity_list_action_type, SocialActivityBarActionListener.SocialActionType.SOCIAL_ACTIVITY_TYPE_COMMENT);
        	this.comment.setTag(R.id.id_tag_social_activity_list_item_data, item);
        	this.comment.setTag(R.id.id_tag_social_activity_list_content_view, this.comment_count);
            this.comment.setTag(R.id.id_tag_social_activity_list_action_item_view, this.comment_icon);
    	}
    	if(this.share!=null){
    		this.share.setOnClickListener(listener);
    		this.share.setTag(R.id.id_tag_social_activity_list_action_type, SocialActivityBarActionListener.SocialActionType.SOCIAL_ACTIVITY_TYPE_SHARE);
        	this.share.setTag(R.id.id_tag_social_activity_list_item_data, item);
        	this.share.setTag(R.id.id_tag_social_activity_list_content_view, this.share_count);
            this.share.setTag(R.id.id_tag_social_activity_list_action_item_view, this.share_icon);
    	}
	}
}
