/*
 * Checks that MxApplication's local-storage methods and SharedPreferenceUtil's static methods
 * share one preference store in both directions, including an editor chain committed directly and
 * a removal. The second test reads keys that were never written and expects 0 for both the long
 * and the int.
 */
package au.com.torrevo.mx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import au.com.torrevo.mx.global.MxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

	@Test
	public void valuesWrittenThroughOneAreReadThroughTheOther() {
		MxApplication application = (MxApplication) RuntimeEnvironment.getApplication();
		Context context = application.getApplicationContext();

		application.saveStringToLocal("PREF_KEY_TRIBE_SELECTED", "nsw");
		application.saveIntegerToLocal("PREF_KEY_IGNORE_VERSION", 12);
		assertEquals("nsw", SharedPreferenceUtil.loadStringFromLocal(context, "PREF_KEY_TRIBE_SELECTED"));
		assertEquals(12, SharedPreferenceUtil.loadIntegerFromLocal(context, "PREF_KEY_IGNORE_VERSION"));

		// The editor from getEditor commits into the same store that the application reads below.
		SharedPreferenceUtil.getEditor(context).putBoolean("PREF_KEY_REGISTERED", true).putString("PREF_KEY_FIRST_NAME", "Jo").commit();
		SharedPreferenceUtil.saveLongToLocal(context, "PREF_KEY_LAST_REGISTER_TIME", 1234L);
		assertTrue(application.loadBooleanFromLocal("PREF_KEY_REGISTERED"));
		assertEquals("Jo", application.loadStringFromLocal("PREF_KEY_FIRST_NAME"));
		assertEquals(1234L, application.loadLongFromLocal("PREF_KEY_LAST_REGISTER_TIME"));

		SharedPreferenceUtil.removeFromLocal(context, "PREF_KEY_TRIBE_SELECTED");
		// A removed string key reads back as null.
		assertEquals(null, application.loadStringFromLocal("PREF_KEY_TRIBE_SELECTED"));
	}

	@Test
	public void aMissingRegisterTimeAndCountReadAsZero() {
		// Robolectric gives each test a fresh application, so the values the first test wrote are
		// absent here.
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0L, SharedPreferenceUtil.loadLongFromLocal(context, "PREF_KEY_LAST_REGISTER_TIME"));
		assertEquals(0, SharedPreferenceUtil.loadIntegerFromLocal(context, "PREF_KEY_REGISTER_COUNT"));
	}
}
