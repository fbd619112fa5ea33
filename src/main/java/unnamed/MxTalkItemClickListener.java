/*
 * Opens the tapped talk entry through the fragment's attach listener, passing the hot comment
 * threshold. The click position indexes the config's talk list directly, so that list must match
 * the adapter's row order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import au.com.torrevo.mx.data.MxTalkEntry;
import au.com.torrevo.mx.fragment.MxTalkEntryFragment;

public final class MxTalkItemClickListener implements AdapterView.OnItemClickListener {
	public MxTalkItemClickListener(MxTalkEntryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MxTalkEntry mxtalk = fragment.mConfigInfo.mxtalk.get(position);
		MxTalkEntryFragment.getAttachListener(fragment).loadMxTalkItem(mxtalk, MxTalkEntryFragment.getHotCommentThreshold(fragment));
	}

	final MxTalkEntryFragment fragment;
}
