package unnamed;

import au.com.torrevo.mx.fragment.SortableTimelineFragment;

/**
 * Maps each SortType ordinal to a fixed case number: DATE_DES 1, COMMENT_DES 2, LIKE_DES 3.
 */
public final class SortTypeSwitchMap {
	public static final int[] $SwitchMap$au$com$mia$mx$fragment$SortableTimelineFragment$SortType;

	static {
		$SwitchMap$au$com$mia$mx$fragment$SortableTimelineFragment$SortType = new int[SortableTimelineFragment.SortType.values().length];

		try {
			$SwitchMap$au$com$mia$mx$fragment$SortableTimelineFragment$SortType[SortableTimelineFragment.SortType.DATE_DES.ordinal()] = 1;
		} catch (NoSuchFieldError e) {

		}

		try {
			$SwitchMap$au$com$mia$mx$fragment$SortableTimelineFragment$SortType[SortableTimelineFragment.SortType.COMMENT_DES.ordinal()] = 2;
		} catch (NoSuchFieldError e) {

		}

		try {
			$SwitchMap$au$com$mia$mx$fragment$SortableTimelineFragment$SortType[SortableTimelineFragment.SortType.LIKE_DES.ordinal()] = 3;
		} catch (NoSuchFieldError e) {

		}

	}
}
