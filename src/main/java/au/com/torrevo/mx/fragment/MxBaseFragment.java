/*
 * Base for the app's content fragments. On attach it binds the host activity as
 * OnFragmentAttachListener and takes the current channel and configuration. It saves both in the
 * instance state, and on re-creation restores them and pushes the restored configuration back to
 * ConfigurationUtil. Each resume re-applies the fragment's channel to the activity.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.data.MxORM;

public abstract class MxBaseFragment extends Fragment {
	
	/*
	 * DECLARATIONS 
	 */
	
	public OnFragmentAttachListener mListener;
	public StoryChannel mChannel;
	public ConfigurationInfo mConfigInfo;
	
	/*
	 * LIFE CYCLE METHODS
	 */
	
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {
			// Every subclass relies on mListener, so a host that does not implement the interface
			// fails here with a ClassCastException.
			mListener = (OnFragmentAttachListener) activity;
		} 
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement " + OnFragmentAttachListener.class.getSimpleName());
		}

		mChannel = mListener.getChannel();
		mConfigInfo = ConfigurationUtil.getConfigigurationInfo();

	}
    
	@Override
	public void onResume() {
		super.onResume();
		
		// Skipped when the activity gave no channel.
		if (mChannel != null) {
			mListener.setChannel(mChannel);
		}
    }
	
    protected void loadItem(MxORM.MxItem item, boolean changeChannel) {
        mListener.loadItem(item, changeChannel);
    }
    
    protected void loadSingleItem(MxORM.MxItem item) {
    	mListener.loadSingleItem(item);
    }
	
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys must match the ones onCreate reads.
		outState.putSerializable("config", mConfigInfo);
		outState.putSerializable("channel", mChannel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {

			StoryChannel savedChannel = (StoryChannel) savedInstanceState.getSerializable("channel");

			if (savedChannel != null) {
				mChannel = savedChannel;
			}

			ConfigurationInfo savedConfigInfo = (ConfigurationInfo) savedInstanceState.getSerializable("config");

			if (savedConfigInfo != null) {
				mConfigInfo = savedConfigInfo;
				// The restored config is also written back globally, so code that reads
				// ConfigurationUtil sees it after re-creation.
				ConfigurationUtil.setConfigigurationInfo(mConfigInfo);
			}

		}
	}

	
}
