/*
 * Shows one page of the talk pager for a single item. The container's adapter passes the item,
 * talk entry, 1-based position, channel ad settings, an ad listener, a resource listener and a
 * colour through the non-default constructor, and onCreateView builds the page from them. An
 * interstitial ad item gets the ad page layout set up by ArticleDetailHelper. Any other item gets
 * a scroll view whose contentContainer stacks a title bar, the HTML description and, when the
 * channel has a story ad, a gap cell and an ad section. That page also gets a social navbar tied
 * to the scroll view.
 */
package au.com.torrevo.mx.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ChannelAdvertisementItem;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.MxTalkEntry;
import au.com.torrevo.mx.interfaces.ArticleInterstitialAdListener;
import au.com.torrevo.mx.interfaces.MxTalkPageGetResourceListener;
import au.com.torrevo.mx.util.ArticleDetailHelper;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SocialNavbarScrollViewBridge;
import au.com.torrevo.mx.view.DetectableScrollView;
import au.com.torrevo.mx.view.SocialNavbarView;
import au.com.torrevo.mx.data.MxORM;

/**
 * Lint's ValidFragment check is silenced because state arrives through a constructor with
 * arguments. The framework does not call that constructor when it re-creates the fragment, so the
 * empty constructor then leaves item null.
 */
@SuppressLint("ValidFragment")
public class MxTalkPageFragment extends MxBaseFragment {

	/**
	 * These fields are set only by the argument constructor and are not saved to a bundle.
	 */
	private MxORM.MxItem item = null;
	private MxTalkEntry talkEntry = null;
	private int position = 0;
	private LinearLayout contentContainer;
	private ArticleInterstitialAdListener adListener = null;
	private ChannelAdvertisementItem adItem;
	private MxTalkPageGetResourceListener resourceListener = null;
	private DetectableScrollView scrollView = null;
	private SocialNavbarView socialNavbar = null;
	private SocialNavbarScrollViewBridge socialNavbarBridge;
	/**
	 * Packed colour from Color.parseColor, used for the tag text and the title bar's vertical bar.
	 */
	private int channelColor;
	
	/**
	 * The framework uses this on re-creation, and it leaves every field at its default.
	 */
	public MxTalkPageFragment() {
	}
	
	public MxTalkPageFragment ( MxORM.MxItem item,
			                    MxTalkEntry talkEntry,
			                    int position, 
			                    ChannelAdvertisementItem adItem,
			                    ArticleInterstitialAdListener adListener,
			                    MxTalkPageGetResourceListener resourceListener,
			                    int channelColor ) {
		this.item = item;
		this.talkEntry = talkEntry;
		this.position = position;
		this.adItem = adItem;
		this.adListener = adListener;
		this.resourceListener = resourceListener;
		this.channelColor = channelColor;
	}
	
	@Override
	public void onAttach (Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view;
		// Nothing to show without an item, as after a re-creation through the empty constructor
		if (item == null) {
			return null;
		}
		// type 4 is an interstitial ad page
		if (item.type == ItemType.TYPE_AD) {
			// The ad page is handed to ArticleDetailHelper together with the ad listener, which
			// the pager adapter sets to the container fragment.
			view = inflater.inflate(
					R.layout.article_detail_interstitial_ad_page_view,
					container,
					false);
			
			ArticleDetailHelper.setInterstitialAdpage(view, 
													  item,
													  adListener);
		} else {
		    view = inflater.inflate(
						R.layout.mxtalk_detail_view,
						container,
						false);
			
			contentContainer = (LinearLayout) view.findViewById(R.id.contentContainer);
			
			// add social navbar to scrollview
		    MxORM.MxItem currentItem = item;

			scrollView = (DetectableScrollView)view.findViewById (R.id.articleScrollView   );
			socialNavbar = (SocialNavbarView)view.findViewById(R.id.socialNavbar);
	        // Turns off the over-scroll effect of the page's scroll view.
	        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			
			if (socialNavbar != null && currentItem != null) {
				// Asks the navbar to load the social status for the item's guid.
				socialNavbar.requestSocialStatus(getActivity(), currentItem.guid);
			}
			
			socialNavbarBridge = new SocialNavbarScrollViewBridge
					                 (getActivity(), socialNavbar, scrollView);
			
	    	// for MxTalk title bar
	    	View talkTitleBar = getTalkTitleBarSection ( inflater,
	    			                                           container,
	    			                                           item );
	    	if( talkTitleBar != null ) {
	    		
	    		// Each section is added full width with the same horizontal margin on both sides,
	    		// taken from article_detail_view_horizontal_margin. The order is title bar,
	    		// description, then gap and ad.
	    		LinearLayout.LayoutParams params = 
	    				 new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
												        ViewGroup.LayoutParams.WRAP_CONTENT);
				
		        int horizontalMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.article_detail_view_horizontal_margin);
		        params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
		        
	    		contentContainer.addView(
	   			            talkTitleBar, params );
	    	}
	    	
	    	// for MxTalk content (description)
	    	if( item.content != null ) {
	    		
	    		View contentView = getArticleContentSectionAsText ( inflater,
	    						container,
	    						item);
	    	    LinearLayout.LayoutParams params = 
	    				 new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
												        ViewGroup.LayoutParams.WRAP_CONTENT);
				
		        int horizontalMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.article_detail_view_horizontal_margin);
		        params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
		        
		        if (contentView != null) {
	        		contentContainer.addView(
	       			            contentView, params );
		        }
	    	}
	    	
	        // insert ad view
	    	if( adItem != null && adItem.storyAdUrl != null ) {
	    		// The gap cell is added with the container's default layout parameters, unlike the
	    		// sections around it.
	    		View adCell = getArticleGapSection(inflater, container);
	    	    contentContainer.addView(adCell);
	    		
	    	    // position is the 1-based page number passed by the pager adapter.
	    	    View adSectionCell = ArticleDetailHelper.getArticleAdSection(
	    				           inflater, container, item, adItem, position, getActivity());
	    	    LinearLayout.LayoutParams params = 
	   				 new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
												    ViewGroup.LayoutParams.WRAP_CONTENT);
				
		        int horizontalMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.article_detail_view_horizontal_margin);
		        params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
	    		contentContainer.addView( adSectionCell, params );
	    	}
		}
		
		return view;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        
        // Records a page view for this item each time the page resumes.
        GoogleAnalyticsHelper.sendView( "mX Talk", item );
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * setLayerType exists from API 11, hence the target annotation. It puts the given WebView on a
	 * software layer.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setSoftwareLayer(WebView mArticlePage) {
		mArticlePage.setLayerType (View.LAYER_TYPE_SOFTWARE, null);
	}
	
	/* Get MxTalk title bar section */ 
    public View getTalkTitleBarSection( LayoutInflater inflater,
    		                             ViewGroup container,
    		                             MxORM.MxItem item ) {
    	
	   View cell = inflater.inflate (
		                               R.layout.mxtalk_title_bar_view,
		                               container,
		                               false);
    	
	   TextView topTagView = (TextView)cell.findViewById(R.id.topTag);
	   // tag is the n of total label that the container's populateItems sets, drawn in the channel
	   // colour.
	   topTagView.setText (item.tag);
	   topTagView.setTextColor(channelColor);
	   TextView publishTimeView = (TextView)cell.findViewById(R.id.publishTime);
	   // Reads as a space, the published string, a space, then the item's elapsed time.
	   publishTimeView.setText( " " + 
	                            getActivity().getResources().getString (R.string.published) + 
	                            " " + item.getSimpleElaspedTime () );
	   TextView titleView = (TextView)cell.findViewById(R.id.mxTalkTitle);
	   if( titleView != null && item.title != null )
	       titleView.setText( Html.fromHtml(item.title) );
	   
	   ImageView iconView = (ImageView)cell.findViewById(R.id.talkIcon);
	   
	   // The icon comes from the container's cached title bitmap, which is null until the icon
	   // file exists, and a null bitmap leaves the view empty.
	   iconView.setImageBitmap(resourceListener.getTitleIcon ());
	   
	   View verticalBar = cell.findViewById(R.id.verticalBar);
	   if (verticalBar != null)
		   verticalBar.setBackgroundColor(channelColor);
	   
    	return cell;
    }
    
    /* Get Article Content Section as a text*/
    public View getArticleContentSectionAsText( LayoutInflater inflater,
	   		                         ViewGroup container,
	   		                         MxORM.MxItem item ) {
	   	
		    View cell = inflater.inflate (
			                               R.layout.mxtalk_description_cell,
			                               container,
			                               false);
		   	
		    TextView contentView = (TextView)cell.findViewById(R.id.description);
		    if( contentView != null && item.content != null ) {
		    	// Image tags are removed before HTML parsing. The lazy match stops at the first >,
		    	// so a<img src=x>b becomes ab.
		    	String contentHtml = item.content.replaceAll("<img.+?>","");
		    	contentView.setText(Html.fromHtml(contentHtml));
		    }
		    
		    final TextView cityView = (TextView)cell.findViewById(R.id.symbol_point_right);
		    if (cityView != null) {
		    	// The city that populateItems copied from the feed is shown after a space. If it
		    	// is missing or equals na, the view is hidden instead.
		    	if (item.city != null && !item.city.equals("na"))
		    	    cityView.setText(" " + item.city);
		    	else
		    		cityView.setVisibility(View.GONE);
	    	}
		    
          return cell;
    }
    
    public View getArticleGapSection( LayoutInflater inflater,
                                      ViewGroup container ) {
          // Inflates the spacer placed before the story ad section.
          View cell = inflater.inflate (
                            R.layout.article_header_gap_cell,
                            container,
                            false);
          return cell;
    }
}
