/*
 * Starts the app from SplashActivity with a saved tribe and follows it into HomeActivity. It then
 * walks a gallery from the timeline strip to the grid and on to the full-screen viewer. The
 * ActivityController is kept so a landscape configuration change can be pushed to the same
 * activity later in the test. Views are found through shown, a depth-first search for the first
 * shown view of a type, and the viewer's caption through the adapter's current page.
 */
package au.com.torrevo.mx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** A gallery's grid and its full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GalleryTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void timelineGalleryOpensTheGridThenTheViewerAtTheTappedImage() throws Exception {
		SharedPreferenceUtil.saveStringToLocal(RuntimeEnvironment.getApplication(), "PREF_KEY_TRIBE_SELECTED", "syd");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Splash hands off by starting another activity; its intent, waited for up to 30 s, builds
		// HomeActivity so the new activity gets the same extras.
		Intent next = AppRun.nextStarted(30000);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
		HomeActivity home = controller.get();
		View root = home.getWindow().getDecorView();

		// the timeline's gallery strip: tap its second thumbnail
		View strip = AppRun.waitForText(root, "Showing 3 of 3", 60000);
		assertNotNull(AppRun.texts(root).toString(), strip);
		// The strip's grandparent holds the thumbnail scroll view; its first child is the row of
		// thumbnails, and index 1 is the second thumbnail.
		HorizontalScrollView scroll = (HorizontalScrollView) ((View) strip.getParent().getParent()).findViewById(R.id.gallery_image_scroll);
		((ViewGroup) scroll.getChildAt(0)).getChildAt(1).performClick();
		assertNotNull(AppRun.waitForText(root, "3 of 5", 20000));

		// the grid shows the three images; tap the second
		GridView grid = (GridView) shown(root, GridView.class);
		// The last three cells are the images, so every cell before them must be a header. With 3
		// headers and 3 images, count 6 gives first = 3 and puts the second image at 4.
		int first = grid.getCount() - 3;
		assertEquals(first, ((unnamed.GalleryGridAdapter) grid.getAdapter()).getHeaderCount());
		// Opening the second image puts the viewer at item 1 of its 3 pages.
		grid.performItemClick(grid.getChildAt(first + 1), first + 1, grid.getItemIdAtPosition(first + 1));
		AppRun.run(1000);

		ViewPager pager = (ViewPager) shown(root, ViewPager.class);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("A band plays by the fountain.", caption(pager).getText().toString());
		pager.setCurrentItem(2);
		AppRun.run(1000);
		assertEquals("Lanterns over the square.", caption(pager).getText().toString());

		// a tap hides the caption, the next shows it again
		View image = ((View) caption(pager).getParent()).findViewById(R.id.gallery_image_imageview);
		image.performClick();
		AppRun.run(1000);
		assertEquals(View.INVISIBLE, caption(pager).getVisibility());
		image.performClick();
		AppRun.run(1000);
		assertEquals(View.VISIBLE, caption(pager).getVisibility());

		// landscape: full screen, title bar hidden; back leaves the viewer and full screen
		RuntimeEnvironment.setQualifiers("+land");
		// setQualifiers changes the resources' configuration; configurationChange hands that
		// landscape configuration to the live activity.
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		AppRun.run(500);
		assertTrue(fullScreen(home));
		assertFalse(AppRun.texts(root).contains("Menu"));
		home.onBackPressed();
		AppRun.run(1000);
		assertFalse(fullScreen(home));
		assertNotNull(AppRun.waitForText(root, "Summer markets", 5000));
		// The viewer fragment is looked up with its simple class name as the tag and must be gone.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(GalleryViewerFragment.class.getSimpleName()) == null);
	}

	private static boolean fullScreen(HomeActivity home) {
		// True when FLAG_FULLSCREEN is set among the window's attribute flags.
		return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/** The caption of the viewer's current page. */
	private static android.widget.TextView caption(ViewPager pager) {
		// Asks the adapter for the page at the current position and reads its caption view through
		// GalleryImageFragment.getCaptionView.
		GalleryImageFragment page = (GalleryImageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		return GalleryImageFragment.getCaptionView(page);
	}

	private static View shown(View view, Class<?> type) {
		// Checks the view before its children and returns the first shown match, or null.
		if (type.isInstance(view) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
