package au.com.torrevo.mx.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.global.MxGlobal;

import java.util.List;

/**
 * Builds pages from the container's live item list, so callers must notify after changing that
 * list.
 */
public class ContentContainerFragment$ContentPagerAdapter extends FragmentStatePagerAdapter {

	final ContentContainerFragment containerFragment;
	
	public List<MxItem> getItemList() {
		return containerFragment.mItemList;
	}

	public ContentContainerFragment$ContentPagerAdapter(ContentContainerFragment container, FragmentManager fm) {
		super(fm);
		containerFragment = container;
	}

	@Override
	public int getCount() {
		// Zero pages until the container has created its list.
		return containerFragment.mItemList == null ? 0 : containerFragment.mItemList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// A null entry yields a null fragment after logging the list size.
		MxItem item = containerFragment.mItemList.get(position);
		if (item == null) {
			MxGlobal.debugLog("********** strange: mItemList.size() = "
					+ containerFragment.mItemList.size());
			MxGlobal.debugLog("posision: " + position);
		} else if (item.type == 10) {
			// Requires the container's mItem to be non-null.
			fragment = new VideoDetailPageFragment(item,position, containerFragment.mItem.subChannel, containerFragment, containerFragment.mChannelColourBarUtil);
		} else if(item.type == 1){
			fragment = new GalleryGridArticlePageFragment(item,containerFragment, containerFragment.mChannelColourBarUtil);
		} else {
			// Everything else, including type 4 ad pages, gets an article page with a 1-based
			// position.
			fragment = new ArticlePageFragment(item, position + 1, containerFragment.mStoryChannel, containerFragment, containerFragment.mChannelColourBarUtil);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page recreate on notifyDataSetChanged, which is needed after
		// ad removal shifts positions.
		return POSITION_NONE;
	}
}
