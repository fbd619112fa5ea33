package au.com.torrevo.mx.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import au.com.torrevo.mx.data.MxORM$MxItem;
import au.com.torrevo.mx.data.MxTalkEntry;
import au.com.torrevo.mx.global.MxGlobal;

import java.util.List;

/**
 *****************************************
 * Pager adapter supplying one MxTalkPageFragment per item
 *****************************************
 */
public class MxTalkContentContainerFragment$MxTalkContentPagerAdapter extends FragmentStatePagerAdapter {

	private final MxTalkEntry talkEntry;
	final MxTalkContentContainerFragment parentFragment;
	
	
	/**
	 * Returns the parent's own list, so changes the parent makes show up here.
	 */
	public List<MxORM$MxItem> getItemList() { return parentFragment.mItemList; }
	
	public MxTalkContentContainerFragment$MxTalkContentPagerAdapter(
			MxTalkContentContainerFragment owner, 
			FragmentManager fm,
			MxTalkEntry talkEntry) {
		super(fm);
		parentFragment = owner;
		this.talkEntry = talkEntry;
	}
	
	@Override
	public int getCount() {
		int result = 0;
		
		// A null list is reported as zero pages.
		if( parentFragment.mItemList == null ) result = 0;
		else result =  parentFragment.mItemList.size();
		
		return result; 
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = null;
		
		MxORM$MxItem item = parentFragment.mItemList.get(arg0);
		if (item == null) {
			MxGlobal.debugLog("********** strange: mItemList.size() = " + 
			                                 parentFragment.mItemList.size());
			MxGlobal.debugLog("posision: " + arg0);
		}
		else {
			// Page numbers are 1-based, so position 0 becomes 1. channelColor must be a colour
			// string such as "#FF0000", or Color.parseColor throws.
			fragment = new MxTalkPageFragment( item, 
										   talkEntry,
										   arg0+1,
										   talkEntry.channelAdvertisement,
										   parentFragment,
										   parentFragment,
										   Color.parseColor(parentFragment.channelColor) );
		}
		
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object){
	    // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so pages
	    // follow the rebuilt list and inserted ad pages.
	    return FragmentStatePagerAdapter.POSITION_NONE;
	}

}
