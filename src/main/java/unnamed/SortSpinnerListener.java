/*
 * Maps the sort spinner's selection to a timeline sort. Positions 0, 1 and 2 each log an analytics
 * event and sort by descending date, likes and comments respectively, and any other position does
 * nothing.
 */
package unnamed;

import au.com.torrevo.mx.fragment.SortableTimelineFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

import com.dmobile.pulltorefresh.PullRefreshContainerView;

public final class SortSpinnerListener implements PullRefreshContainerView.OnSpinnerEventListener {
	public SortSpinnerListener(SortableTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSpinnerItemSelected(int position) {
		// The spinner's entries must be listed in this same order, because both the sort and its
		// analytics label are chosen by position alone.
		switch (position) {
			case 0:
				GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Sort by Views" , "Most Recent");
				fragment.sortData(SortableTimelineFragment.SortType.DATE_DES);
				break;
			case 1:
				GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Sort by Views" , "Most Liked");
				fragment.sortData(SortableTimelineFragment.SortType.LIKE_DES);
				break;
			case 2:
				GoogleAnalyticsHelper.sendEvent("Timeline Selection", "Sort by Views" , "Most Commented");
				fragment.sortData(SortableTimelineFragment.SortType.COMMENT_DES);
				break;
		}

	}

	final SortableTimelineFragment fragment;
}
