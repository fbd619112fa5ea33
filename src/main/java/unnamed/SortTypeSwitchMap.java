/*
 * Maps SortType ordinals to case numbers: DATE_DES 1, COMMENT_DES 2, LIKE_DES 3, and any other
 * constant 0.
 */
package unnamed;

import au.com.torrevo.mx.fragment.SortableTimelineFragment;

public final class SortTypeSwitchMap {
	public static final int[] caseBySortType;

	static {
		caseBySortType = new int[SortableTimelineFragment.SortType.values().length];

		// Each slot is set in its own try, so a NoSuchFieldError for one constant leaves that slot
		// 0 and the others still filled.
		try {
			caseBySortType[SortableTimelineFragment.SortType.DATE_DES.ordinal()] = 1;
		} catch (NoSuchFieldError e) {

		}

		try {
			caseBySortType[SortableTimelineFragment.SortType.COMMENT_DES.ordinal()] = 2;
		} catch (NoSuchFieldError e) {

		}

		try {
			caseBySortType[SortableTimelineFragment.SortType.LIKE_DES.ordinal()] = 3;
		} catch (NoSuchFieldError e) {

		}

	}
}
