/*
 * Shows a gallery item's grid as one page of the content pager, adding the page chrome the pager
 * expects. inflateViewLayout inflates the layout into pageView, and onViewCreated then fills the
 * social counts, applies the channel colour to the bar and title, and hides the bottom bar. It
 * also registers a TitleBarHeightListener on global layout. The gallery item, container listener
 * and colour utility come only from the three-argument constructor.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.interfaces.ArticleDetailContainerListener;
import au.com.torrevo.mx.util.ChannelColourBarUtil;
import au.com.torrevo.mx.view.SocialNavbarView;

import unnamed.TitleBarHeightListener;

/**
 * 
 * Extends the GalleryGridFragment in order to chain Interface method calls to
 * the standard ArticleDetail Pager container
 * 
 */
public class GalleryGridArticlePageFragment extends GalleryGridFragment {
	private MxItem galleryItem;

	private TextView titleTextView;
	private View headerView;
	private View colourBarView, footerView = null;
	private ChannelColourBarUtil colourBarUtil;
	private SocialNavbarView socialNavbar = null;
	private ArticleDetailContainerListener listener;

	/**
	 * Gives the layout listener access to the container listener
	 */
	public static ArticleDetailContainerListener getArticleListener(GalleryGridArticlePageFragment fragment){
		// Static accessor so TitleBarHeightListener, in another package, can reach the private
		// container listener.
		return fragment.listener;
	}

	/**
	 * Used when the system recreates the fragment; galleryItem, listener and colourBarUtil stay
	 * null, and the null checks in onViewCreated then skip the social counts and colouring.
	 */
	public GalleryGridArticlePageFragment() {
		super();
	}
	

	public GalleryGridArticlePageFragment(MxItem item, ArticleDetailContainerListener articleListener,
			ChannelColourBarUtil colourBarUtil) {
		this.galleryItem = item;
		this.listener = articleListener;
		this.colourBarUtil = colourBarUtil;
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// pageView is set by inflateViewLayout; when it is null, none of this setup runs.
		if (this.pageView != null) {
			this.titleTextView = (TextView) pageView
					.findViewById(R.id.gallery_title_text);
			// get the colour bar at the top
			this.colourBarView = pageView.findViewById(R.id.article_date_bar);

			// initialise the social nav bar to populate the social counts
			this.socialNavbar = (SocialNavbarView) pageView
					.findViewById(R.id.nav_social_bar);
			if (socialNavbar != null && galleryItem != null) {
				socialNavbar.fillCounterFromItem(this.getActivity(),
						galleryItem);
			}

			// Colour bar
			if (this.colourBarView != null && this.colourBarUtil != null) {
				// The bar background and the title text both use the colour derived from this
				// gallery item.
				this.colourBarView.setBackgroundColor(this.colourBarUtil
						.getColourBarValue(galleryItem));
			}

			if (this.titleTextView != null && this.colourBarUtil != null) {
				this.titleTextView.setTextColor(this.colourBarUtil
						.getColourBarValue(galleryItem));
			}
			
			this.pageView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleBarHeightListener(this));
			
			// The bottom navigation bar from the shared layout is hidden on this page.
			this.footerView = pageView.findViewById(R.id.nav_bottom_bar);
			if(footerView!=null){
				footerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected MxItem getGalleryItem() {
		return this.galleryItem;
	}

	@Override
	protected View inflateViewLayout(LayoutInflater inflater, ViewGroup parent){
		this.pageView = inflater.inflate(R.layout.gallery_grid_page_fragment, parent,false);
		this.headerView = this.pageView.findViewById(R.id.gallery_header_layout);
		return this.pageView;
	}
	@Override
	protected void callOnContentResume() {
		// Do nothing on purpose here
	}
}
