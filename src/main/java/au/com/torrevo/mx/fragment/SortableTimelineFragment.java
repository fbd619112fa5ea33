package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;

import java.util.Comparator;

import unnamed.SortSpinnerListener;

/**
 * 
 * SortableTimelineFragment class that supports sorting by itself No sponsorship
 * related code in here 3 sort type: latest date descending / likes descending /
 * comment descending
 * 
 */

public class SortableTimelineFragment extends TimelineFragment {

	// when social data load is complete, the spinner for switching mode will be
	// shown
	public class SortableTimelineAdapter extends TimelineAdapter {

		public SortableTimelineAdapter(TimelineFragment fragment, String url) {
			super(fragment, url);
		}

		@Override
		public void onSocialDataLoaded() {
			// Fresh counts are sorted by the user's chosen order.
			sortData(comparatorOf(sortType));
			// The spinner is revealed only once social data has loaded.
			loadRss();
					
			super.onSocialDataLoaded();
		}

	}

	public enum SortType {
		DATE_DES, COMMENT_DES, LIKE_DES;
	}

	private SortType sortType;
	private boolean spinnerRevealed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sortType = SortType.DATE_DES;
		mAdapter = new SortableTimelineAdapter(this, getUrl());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// default: hide spinner until first entry content loaded
		if (!spinnerRevealed) {
			// After the first reveal, views recreated later show the spinner straight away through
			// loadRss.
			mContainerView.hideSpinner();
		} else {
			loadRss();
		}
	}

	@Override
	protected View inflateListHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.promoter_list_header_layout,
				null);
		int headerHeight = getResources().getDimensionPixelSize(
				R.dimen.divider_height_thick);
		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
		return header;
	}

	public SortType getCurrentSortType() {
		return sortType;
	}

	public void sortData(SortType type) {

		// The early return also skips onLoadAddOn, so reselecting the current sort does no work.
		if (type == sortType) { // no change
			return;
		}

		Comparator<MxItem> comp = comparatorOf(type);

		sortType = type;
		mAdapter.sortData(comp);
		mAdapter.onLoadAddOn();
	}

	private static Comparator<MxItem> comparatorOf(SortType type) {
		Comparator<MxItem> comp;
		switch (type) {
		case DATE_DES:
			comp = MxItem.COMPAROR_DATE_DES;
			break;
		case COMMENT_DES:
			comp = MxItem.COMPAROR_COMMENT_DES;
			break;
		case LIKE_DES:
			comp = MxItem.COMPAROR_LIKE_DES;
			break;
		default:
			comp = MxItem.COMPAROR_DATE_DES;
			break;
		}
		return comp;
	}

	private void loadRss() {
		// reveal spinner only after items loaded
		if (mContainerView != null) {

			// Spinner positions are 0 date, 1 likes, 2 comments. This differs from the SortType
			// order and must match the spinner entries.
			if (sortType == SortType.DATE_DES) {
				mContainerView.setSpinnerSelection(0);
			} else if (sortType == SortType.LIKE_DES) {
				mContainerView.setSpinnerSelection(1);
			} else if (sortType == SortType.COMMENT_DES) {
				mContainerView.setSpinnerSelection(2);
			}

			mContainerView.revealSpinner();
			spinnerRevealed = true;

			mContainerView
					.setSpinnerOnItemSelectedListener(new SortSpinnerListener(
							this));
		}
	}

}
