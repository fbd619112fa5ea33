/*
 * A bar of like and share buttons with counters for one item or link. initUI inflates the bar,
 * hands this view to the click listeners and adds the bar as a child. fillCounterFromItem or
 * requestSocialStatus then records the link and activity and fills in the counts. likeLink and
 * shareLink report to EntityUtils, keyed by the item's guid when an item is set and by the link
 * otherwise, and mark the button as used. shareLink also opens the system share chooser.
 */
package au.com.torrevo.mx.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.torrevo.comment.EntityUtils;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.ralterio.mx.R;

import unnamed.RssFeedUpdateTask;
import unnamed.SocialNavbarEntityCountListener;
import unnamed.SocialNavbarEntityIdList;
import unnamed.SocialNavbarLikeClickListener;
import unnamed.SocialNavbarLikeListener;
import unnamed.SocialNavbarShareClickListener;
import unnamed.SocialNavbarShareListener;

public class SocialNavbarView extends LinearLayout {

	private View navbarView;

	/*
	 * share
	 */
	private ImageView shareIcon;
	private TextView shareCountText;
	private View shareButton;

	/*
	 * like
	 */
	private ImageView likeIcon;
	private TextView likeCountText;
	private View likeButton;

	/**
	 * Kept from initUI because shareLink starts the chooser activity with it.
	 */
	private Context context;
	/**
	 * Set by fillCounterFromItem or requestSocialStatus. It is the text that gets shared and the
	 * entity key used when no item is set.
	 */
	private String link;

	private SocialNavbarListener eventListener;
    private Handler handler;
    /**
     * Non-null only after fillCounterFromItem. Its guid then keys the like and share calls in
     * place of the link.
     */
    private MxItem item = null;
    private Activity activity = null;

	public static Context getNavbarContext(SocialNavbarView view) {
		return view.context;
	}

	/**
	 * Registers the like, then switches the icon, background and count color to the liked look at
	 * once, without waiting for the listener's reply.
	 */
	public static void likeLink(SocialNavbarView view, String link) {
		EntityUtils.likeEntity(view.item != null ? view.item.guid : link, new SocialNavbarLikeListener(view));
		view.setLikeImage(R.drawable.social_navbar_liked_icon);
		view.likeButton.setBackgroundResource(R.drawable.white_box);
		view.likeCountText.setTextColor(Color.parseColor("#007bcd"));
	}

	public static Activity getActivity(SocialNavbarView view) {
		return view.activity;
	}

	/**
	 * Records the share, then sends the link as plain text through a chooser started from the
	 * stored context, and marks the button as shared right away.
	 */
	public static void shareLink(SocialNavbarView view, String link) {
		EntityUtils.shareEntity(view.item != null ? view.item.guid : link, new SocialNavbarShareListener(view));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share via mX");
		intent.putExtra(Intent.EXTRA_TEXT, link);
		view.context.startActivity(Intent.createChooser(intent, "Share using"));
		view.setShareImage(R.drawable.social_navbar_shared_icon);
		view.shareButton.setBackgroundResource(R.drawable.white_box);
		view.shareCountText.setTextColor(Color.parseColor("#007bcd"));
	}

	public static String getLink(SocialNavbarView view) {
		return view.link;
	}

	public static SocialNavbarListener getEventListener(SocialNavbarView view) {
		return view.eventListener;
	}

	public static MxItem getItem(SocialNavbarView view) {
		return view.item;
	}

	/**
	 * A new task for each save, since an AsyncTask runs only once.
	 */
	public static RssFeedUpdateTask getSocialStatusListener(SocialNavbarView view) {
		return new RssFeedUpdateTask(view);
	}

	public SocialNavbarView(Context context) {
		super(context);
		this.initUI(context);
	}

	public SocialNavbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initUI(context);
	}	

	public SocialNavbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initUI(context);
	}

	public void initUI(Context context) {

		this.context = context;
		this.handler = new Handler();

		this.setVerticalFadingEdgeEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		this.setOrientation(LinearLayout.VERTICAL);

		//set button
		navbarView = ((LayoutInflater)this.getContext().getSystemService
				(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.social_navbar_view, null);

		// The bar was inflated without a parent, so layout attributes on its root are dropped and
		// addView gives it this layout's default params.
		likeButton = navbarView.findViewById(R.id.social_navbar_like_button);
		likeIcon = (ImageView) navbarView.findViewById(R.id.social_navbar_like_icon);
		likeCountText = (TextView) navbarView.findViewById(R.id.social_navbar_like_text);

		shareButton = navbarView.findViewById(R.id.social_navbar_share_button);
		shareIcon = (ImageView) navbarView.findViewById(R.id.social_navbar_share_icon);
		shareCountText = (TextView) navbarView.findViewById(R.id.social_navbar_share_text);

		// Each button is wired only if the inflated layout contains it.
		if(likeButton != null){
			likeButton.setOnClickListener(new SocialNavbarLikeClickListener(SocialNavbarView.this));
		}

		if(shareButton != null){
			shareButton.setOnClickListener(new SocialNavbarShareClickListener(SocialNavbarView.this));
		}

		this.addView(navbarView);
	}

	public void setEventListener(SocialNavbarListener listener){
		this.eventListener = listener;
	}

	/*
	 * SHARE
	 */
	public void setShareImage(Bitmap bmp) {
		// This setter and the ones below do nothing when the layout lacks the target view.
		if (shareIcon != null) {
			shareIcon.setImageBitmap(bmp);
		}
	}
	
	public void setShareImage(int resid) {
		if (shareIcon != null) {
			shareIcon.setImageResource(resid);
		}
	}
	
	public void setShareText(String text) {
		if (shareCountText != null) {
			shareCountText.setText(text);
		}
	}

	/*
	 * LIKE
	 */
	public void setLikeImage(Bitmap bmp) {
		if (likeIcon != null) {
			likeIcon.setImageBitmap(bmp);
		}
	}
	
	public void setLikeImage(int resid) {
		if (likeIcon != null) {
			likeIcon.setImageResource(resid);
		}
	}
	
	public void setLikeText(String text) {
		if (likeCountText != null) {
			likeCountText.setText(text);
		}
	}
	
	//fill the counters from an item
	public void fillCounterFromItem(Activity activity, MxItem _item){
		// The item must not be null. Counts show as "N Shares" and "N Likes". The liked and shared
		// looks are only applied here; when the flags are false they are left as they were.
		this.link = _item.link;
		this.item = _item;
		this.activity = activity;

		setShareText(_item.share_count+" Shares");
		setLikeText(_item.like_count + " Likes");

		if(_item.like_this){
			setLikeImage(R.drawable.social_navbar_liked_icon);
	        // Uses a color background here, where likeLink sets the white_box drawable.
	        likeButton.setBackgroundColor(Color.parseColor("#fefefe"));
	        likeCountText.setTextColor(Color.parseColor("#007bcd"));
		}
		
		if(_item.shared_this){
			setShareImage(R.drawable.social_navbar_shared_icon);
	        shareButton.setBackgroundColor(Color.parseColor("#fefefe"));
	        shareCountText.setTextColor(Color.parseColor("#007bcd"));
		}
	}
	
	
	//request like and share data
	public void requestSocialStatus(Activity activity, String _link) {
		// Records the link and activity, then asks EntityUtils for entities with an id list and a
		// count listener that both get this view. Any exception from the request is printed and
		// goes no further.
		this.link = _link;
		this.activity = activity;
		try {
			EntityUtils.getEntities(new SocialNavbarEntityIdList(SocialNavbarView.this), new SocialNavbarEntityCountListener(SocialNavbarView.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/* 
	 * The callback interface for like and share clicks
	 */
	public interface SocialNavbarListener {
		public void onLikeClicked(String link);
		public void onShareClicked(String link);
	}

}
