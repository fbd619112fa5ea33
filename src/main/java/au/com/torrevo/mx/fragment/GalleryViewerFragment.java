/*
 * Pages full-screen through the images of the item the activity supplies: either its gallery list
 * or its image list, as the GALLERY argument chooses. newInstance stores the start position and
 * that flag. onCreate turns the chosen list into the images array, whose length sizes the pager
 * adapter made in onCreateView. While the page is resumed the screen may rotate freely, and
 * landscape asks the activity's FullScreenListener for full screen. Pausing turns full screen off
 * and locks portrait again, and taps toggle low-profile system UI.
 */
package au.com.torrevo.mx.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxImage;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import unnamed.GalleryViewerPageChangeListener;
import unnamed.GalleryViewerPagerAdapter;
import au.com.torrevo.mx.data.MxORM;

public class GalleryViewerFragment extends MxBaseFragment implements View.OnClickListener {

	private ViewPager viewPager;
	private GalleryViewerPagerAdapter pagerAdapter;
	private GalleryViewerFragment.FullScreenListener fullScreenListener;
	private boolean gallery = true;
	private MxORM.MxItem item;
	/**
	 * The empty array is the type hint for toArray and keeps images non-null, giving zero pages
	 * until onCreate fills it.
	 */
	private MxORM.MxImage[] images = new MxORM.MxImage[0];

	/*
	 * FRAGMENT STATICS
	 */

	public static MxORM.MxImage[] getImages(GalleryViewerFragment instance) {
		return instance.images;
	}

	public static boolean isGallery(GalleryViewerFragment instance) {
		return instance.gallery;
	}

	public static GalleryViewerFragment newInstance(int position, boolean gallery) {

		GalleryViewerFragment f = new GalleryViewerFragment();
		Bundle args = new Bundle();
		args.putInt("id", position);
		args.putBoolean("GALLERY", gallery);
		f.setArguments(args);

		return f;
	}

	/*
	 * FRAGMENT LIFE CYCLE
	 */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			fullScreenListener = (GalleryViewerFragment.FullScreenListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement " + GalleryViewerFragment.FullScreenListener.class.getSimpleName());
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mListener comes from the base onAttach, which runs first. The item must be non-null,
		// because its lists are read just below.
		item = mListener.getItem();

		// getArguments is dereferenced directly, so the fragment has to be made through
		// newInstance.
		gallery = getArguments().getBoolean("GALLERY", true);

		if (gallery) {
			images = item.ndm_galleries.toArray(images);
		} else {
			images = item.ndm_images.toArray(images);
		}
	}

	/**
	 * Valid only after onCreateView has built the pager.
	 */
	public int getIndex() {
		return viewPager.getCurrentItem();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_gallery_viewer, container, false);

		pagerAdapter = new GalleryViewerPagerAdapter(this, getChildFragmentManager(), images.length);
		viewPager = (ViewPager) v.findViewById(R.id.gallery_pager);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
		// Keeps one page built on each side of the current one.
		viewPager.setOffscreenPageLimit(1);

		// -1 skips setCurrentItem. The analytics call below names the image the pager shows, and
		// is skipped when there is none.
		int position = getArguments().getInt("id", 0);
		if (position != -1) {
			viewPager.setCurrentItem(position);
		}
		if (images.length > 0)
			GoogleAnalyticsHelper.sendImageEvent("Section: Galleries", "Click to full screen", null, item, images[viewPager.getCurrentItem()].ndm_id);
		// The listener is given this fragment and is told of each page change.
		viewPager.setOnPageChangeListener(new GalleryViewerPageChangeListener(this));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		mListener.setSlideMenuEnable(true);
		// Allows any rotation only while this page is in front.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	public void onPause() {
		// Full screen is turned off before leaving, and portrait is locked again.
		fullScreenListener.enableFullScreen(false);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onPause();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		// The low-profile bit in the current flags decides the toggle: if it is set, the UI
		// returns to visible, otherwise it dims. These flags need Honeycomb, hence the TargetApi.
		if ((viewPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
			viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// Full screen follows orientation: landscape gives true and portrait gives false. Android
		// only calls this when the activity declares that it handles orientation changes itself.
		fullScreenListener.enableFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The host activity implements this to enter or leave full screen.
	 */
	public interface FullScreenListener {
	        public void enableFullScreen(boolean isFullscreen);
	    }
}
