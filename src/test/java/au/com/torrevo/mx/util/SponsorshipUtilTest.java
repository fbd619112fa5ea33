/*
 * Checks when a sponsorship may be shown: today must fall within its start and end days, both days
 * included, and both image files named by SponsorshipUtil must exist under the wrapper's storage
 * path. sponsorWithImages creates those files empty in a per-test temporary folder, and the dates
 * are built relative to the current day.
 */
package au.com.torrevo.mx.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.torrevo.mx.data.SponsorshipItem;
import au.com.torrevo.mx.data.SponsorshipWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SponsorshipUtilTest {

	/**
	 * One day in milliseconds, 86,400,000; the long factor makes the last multiplication a long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String day(long offsetDays) {
		// Formats now plus the offset as a local yyyy-MM-dd day; day(0) is today, so a sponsor
		// that starts and ends today counts as shown.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis() + offsetDays * DAY);
	}

	private SponsorshipWrapper sponsorWithImages(String start, String end) throws Exception {
		SponsorshipItem item = new SponsorshipItem();
		item.androidChannelSponsorUpperImageURL = "http://localhost/sponsor/header.png";
		item.androidChannelSponsorLowerImageURL = "http://localhost/sponsor/footer.png";
		item.channelSponsorStartingDate = start;
		item.channelSponsorEndingDate = end;
		SponsorshipWrapper wrapper = new SponsorshipWrapper();
		wrapper.sponsorshipItem = item;
		wrapper.storagePath = folder.getRoot().getPath();
		// The file names come from SponsorshipUtil for this item, so the test follows whatever
		// naming it uses.
		new File(wrapper.storagePath, SponsorshipUtil.getSponsorHeaderName(item)).createNewFile();
		new File(wrapper.storagePath, SponsorshipUtil.getSponsorFooterName(item)).createNewFile();
		return wrapper;
	}

	@Test
	public void shownFromItsFirstToItsLastDay() throws Exception {
		assertTrue(SponsorshipUtil.isSponsorItemDisplayable(sponsorWithImages(day(-3), day(3))));
		assertTrue(SponsorshipUtil.isSponsorItemDisplayable(sponsorWithImages(day(0), day(0))));
	}

	@Test
	public void notShownBeforeItStartsOrAfterItEnds() throws Exception {
		assertFalse(SponsorshipUtil.isSponsorItemDisplayable(sponsorWithImages(day(1), day(5))));
		assertFalse(SponsorshipUtil.isSponsorItemDisplayable(sponsorWithImages(day(-5), day(-1))));
	}

	@Test
	public void notShownWhileAnImageIsMissing() throws Exception {
		SponsorshipWrapper wrapper = sponsorWithImages(day(-1), day(1));
		// Only the footer is removed; the header file and the dates still qualify.
		new File(wrapper.storagePath, SponsorshipUtil.getSponsorFooterName(wrapper.sponsorshipItem)).delete();
		assertFalse(SponsorshipUtil.isSponsorItemDisplayable(wrapper));
	}
}
