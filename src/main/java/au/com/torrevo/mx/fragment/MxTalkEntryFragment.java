/*
 * Lists talk entries from the inherited config in a ListView, with MxTalkEntryAdapter supplying
 * the rows and MxTalkItemClickListener handling taps. The host activity must implement
 * MxTalkAttachListener, which onAttach checks. The static accessors expose that listener and the
 * channel's hot comment threshold to code outside the class. Finished icon downloads refresh the
 * list so new icons appear.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SingleFileDownloader.DownloadCallback;
import unnamed.MxTalkEntryAdapter;
import unnamed.MxTalkItemClickListener;
import au.com.torrevo.mx.data.MxTalkEntry;
import android.widget.ImageView;
import android.widget.TextView;

public class MxTalkEntryFragment extends MxBaseFragment 
	implements DownloadCallback {

	private String iconPath;
	private int hotCommentThreshold;
	private MxTalkEntryAdapter adapter;
	private ListView listView;
	private MxTalkEntryFragment.MxTalkAttachListener attachListener;
	
	public static int getHotCommentThreshold(MxTalkEntryFragment fragment) { return fragment.hotCommentThreshold; }
	public static MxTalkEntryFragment.MxTalkAttachListener getAttachListener(MxTalkEntryFragment fragment) { return fragment.attachListener; }
	
	public static MxTalkEntryFragment newInstance(String iconPath) {
	    MxTalkEntryFragment f = new MxTalkEntryFragment();

	    Bundle args = new Bundle();
	    // ipath is the key that onCreate and restoreState read back.
	    args.putString("ipath", iconPath);
	    f.setArguments(args);
	    return f;
	}
	
	private void restoreState(Bundle savedInstanceState) {
		// Only the icon path is restored. The threshold is re-read from the channel in every
		// onCreate.
		if (savedInstanceState != null) {
			iconPath = savedInstanceState.getString("ipath");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// A host that does not implement the interface fails here at attach time, with a
			// message naming the activity and the interface.
			attachListener = (MxTalkEntryFragment.MxTalkAttachListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException (
			              activity.toString() + " must implement " +
					      MxTalkEntryFragment.MxTalkAttachListener.class.getSimpleName() );
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		iconPath = getArguments() != null ?
			       getArguments().getString("ipath") :
			       null;
		// mChannel comes from the base class and must be set before onCreate runs.
		hotCommentThreshold = mChannel.channelHotCommentThreshold;
		restoreState(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Saved state is applied again, so the saved icon path is in place before the adapter is
		// built with it.
		restoreState(savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.fragment_mxtalk, 
    		                             container, false); 
		
		listView = (ListView) rootView.findViewById(R.id.listView);
		adapter = new MxTalkEntryAdapter( this, 
				                          mConfigInfo.mxtalk,
				                          iconPath );
		listView.setAdapter(adapter);
		listView.setOnItemClickListener( new MxTalkItemClickListener(this) );
		
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		
		// Also writes the config and the threshold, which restoreState does not read back.
		bundle.putSerializable("config", mConfigInfo);
		bundle.putString("ipath", iconPath);
		bundle.putInt("hot_comment_threshold", hotCommentThreshold);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	//
	// implements DownloadCallback
	//

	@Override
	public void onDownloadComplete(String url, String filePath) {
		// Each finished download redraws every row, not just the one for url, so a newly saved
		// icon file is picked up.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadError(String url, String filePath) {
		// A failed download is only logged.
		MxGlobal.debugLog("icon download failed!");
	}
	
	//
	// Overrides
	//

	@Override
	public void onResume() {
		super.onResume();
		
		// Reports the channel URL and channel as the resumed content, re-enables the slide menu
		// and records a list view with analytics.
		mListener.onContentResume( mChannel.channelURL,
                                   mChannel );
		// enable slide menu
		mListener.setSlideMenuEnable(true);
		
		// GA
		GoogleAnalyticsHelper.sendView( "mX Talk List", mChannel );
	}

	public interface MxTalkAttachListener {
		/**
		 * Implemented by the host activity, as onAttach requires. Takes a talk entry and a hot
		 * comment threshold.
		 */
		void loadMxTalkItem(MxTalkEntry talkEntry, int hotCommentThreshold);
	}

	public static class ViewHolder {
		public View rootView;
		public ImageView iconView;
		public TextView titleView;
	}
}
