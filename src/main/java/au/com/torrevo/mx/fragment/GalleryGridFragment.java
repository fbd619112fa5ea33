/*
 * Shows one gallery item as a grid of thumbnails under a header of name, caption, elapsed time and
 * tag, with a social action bar. The item is read from the attached activity's listener when the
 * view is made, and no view is built without one. onCreate must run before onCreateView so that
 * the thumbnail size, spacing and tag factory are ready. The static accessors expose the adapter,
 * grid, spacing, size and tag factory to code that holds this fragment, such as the adapter and
 * layout listener built with it. Tapping a thumbnail hands the item and the tapped row id to the
 * host's GalleryViewerLoader, which onAttach requires.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.SocialActionViewHolder;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils.ImageResolution;
import com.novoda.imageloader.core.model.ImageTagFactory;
import unnamed.GalleryGridAdapter;
import unnamed.GridColumnLayoutListener;
import au.com.torrevo.mx.data.MxORM;

public class GalleryGridFragment extends MxBaseFragment implements AdapterView.OnItemClickListener {
    
    /*
     * FIELDS
     */
    
    private GalleryGridFragment.GalleryViewerLoader viewerLoader;
    
    private TextView timeText;
    
    private TextView tagText;

    private GridView gridView;
    
    private GalleryGridAdapter adapter;
    
    /**
     * Thumbnail edge in pixels, read from R.dimen.image_thumbnail_size in onCreate.
     */
    private int imageSize;
    
    private int imageSpacing; // within grid
    
    private ImageTagFactory imageTagFactory;
    
    private SocialActionViewHolder socialViewHolder;

    private SocialActivityBarActionListener socialActionListener;
    
    public View pageView;
    
    /**
     * Item on show; stays null until onCreateView, and stays null there when the listener has
     * none.
     */
    public MxORM.MxItem mItem;
    
    /*
     * FRAGMENT STATICS
     */
    
    public static GalleryGridAdapter getAdapter(GalleryGridFragment instance) {
        return instance.adapter;
    }
    
    public static GridView getGridView(GalleryGridFragment instance) {
        return instance.gridView;
    }

    public static int getImageSpacing(GalleryGridFragment instance) {
        return instance.imageSpacing;
    }

    public static ImageTagFactory getImageTagFactory(GalleryGridFragment instance) {
        return instance.imageTagFactory;
    }

    public static int getImageSize(GalleryGridFragment instance) {
        return instance.imageSize;
    }

    /*
     * FRAGMENT LIFECYCLE
     */
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
            // The host activity must implement GalleryViewerLoader; if it does not, attaching
            // fails with a ClassCastException that names the activity.
            viewerLoader = (GalleryGridFragment.GalleryViewerLoader) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " 
                    + GalleryGridFragment.GalleryViewerLoader.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        
        imageSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        imageSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        // Uses GRID resolution, whereas the single-image page builds its factory with FULL_SCREEN.
        imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils.ImageResolution.GRID);
    }

    protected MxORM.MxItem getGalleryItem() {
        // Asks the listener on every call; mListener is set in the base onAttach, so this only
        // works once the fragment is attached.
        return mListener.getItem();
    }

    /**
     * A subclass may override this to supply another layout, but that layout must still hold the
     * grid, header and social views that onCreateView looks up by id.
     */
    protected View inflateViewLayout(LayoutInflater inflater, ViewGroup container) {
        pageView = inflater.inflate(R.layout.fragment_gallery_gridview, container, false);
        return pageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // mItem must be set before the header is filled. Every header step dereferences it, so
        // without an item, as in a page re-created through its empty constructor, no view is made.
        mItem = getGalleryItem();
        if (mItem == null) {
            return null;
        }
        
        View v = inflateViewLayout(inflater, container);

        /*
         *  GridView 
         */
        
        gridView = (GridView) v.findViewById(R.id.gallery_grid_thumbs_gridview);
        
        /*
         * Social
         */
        
        socialViewHolder = new SocialActionViewHolder();
        
        socialActionListener = new SocialActivityBarActionListener(this);
        
        
        /*
         * Adapter
         */
        
        adapter = new GalleryGridAdapter(this, getActivity());
        
        // This fragment receives thumbnail taps, which go to onItemClick.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        
        ViewTreeObserver viewTreeObserver = gridView.getViewTreeObserver();
        
        // Registered on every onCreateView. The listener is given this fragment and is called on
        // the grid's layout passes.
        viewTreeObserver.addOnGlobalLayoutListener(new GridColumnLayoutListener(this));

        /*
         * Social Bar
         */

        socialViewHolder.attachSocialView(v);
        socialViewHolder.fillSocialData(mItem, socialActionListener);

        /*
         * Gallery Header Metadata
         */
        
        TextView title = (TextView) v.findViewById(R.id.gallery_header_name_textview);
        TextView captionText = (TextView) v.findViewById(R.id.gallery_header_caption_textview);
        timeText = (TextView) v.findViewById(R.id.gallery_header_time_textview);
        tagText = (TextView) v.findViewById(R.id.gallery_header_tag_textview);
        
        if (mItem.gallery_name != null)
            title.setText(Html.fromHtml(mItem.gallery_name));
        
        // A null or whitespace-only caption hides the view so it takes no space. Otherwise the
        // caption is shown as HTML and made scrollable.
        if (mItem.gallery_caption == null || mItem.gallery_caption.trim().length() == 0){
            captionText.setVisibility(View.GONE);
        }else{
            if (mItem.gallery_caption != null)
                captionText.setText(Html.fromHtml(mItem.gallery_caption));

            // Lets a caption longer than its view scroll inside it.
            captionText.setMovementMethod(new ScrollingMovementMethod());
        }
        // Set plainly first, so an item without a tag still shows its elapsed time.
        timeText.setText(mItem.getSimpleElaspedTime());
        // With a tag, the time text is replaced by " " + dot + " " + the elapsed time. Without
        // a tag, tagText keeps its layout text.
        if(mItem.tag != null){
            String dot = getActivity().getResources().getString(R.string.dot);
            timeText.setText(" "+dot+" "+mItem.getSimpleElaspedTime());
            tagText.setText(mItem.tag);
        }
        
        return v;
    }
    
    @Override
    public void onResume() {
        super.onResume();

        mListener.setSlideMenuEnable(true);
        
        // adapter is null when onCreateView returned early for a missing item; otherwise notifying
        // it redraws the thumbnails on each return to the page.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        callOnContentResume();

        // Sent on every resume, so coming back to the page reports another view.
        GoogleAnalyticsHelper.sendGalleryView("Gallery", mItem);
    }
    
    /**
     * Reports the listener's current item rather than mItem, along with the channel.
     */
    protected void callOnContentResume() {
        mListener.onContentResume(mListener.getItem(), mChannel);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The row id from the adapter, cast to int, is passed as the start position, not the grid
        // position. true is passed as overrideGallery.
        viewerLoader.loadGalleryViewer(mItem, (int) id, true);
    }

    // the clicked item is not used; a click opens the comments instead
    @Override
    protected void loadItem(MxORM.MxItem clickedItem, boolean forceNewTask) {
        // Replaces the base behaviour of passing the item to mListener.loadItem, so the flag is
        // ignored as well.
        mListener.onCommentIconClicked();
    }

	/**
	 * Host activities implement this to open the full-screen viewer for an item at a start
	 * position.
	 */
	public interface GalleryViewerLoader {
	    public void loadGalleryViewer(MxORM.MxItem item, int position, boolean overrideGallery);
	}
}
