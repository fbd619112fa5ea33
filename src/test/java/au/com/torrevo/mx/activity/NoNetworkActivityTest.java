package au.com.torrevo.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.MxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {

	@Test
	public void showsTheMessageAndHoldsBack() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MxApplication);
		ActivityController<NoNetworkActivity> controller = Robolectric.buildActivity(NoNetworkActivity.class, new Intent()).setup();
		NoNetworkActivity activity = controller.get();

		View message = activity.findViewById(R.id.message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("Network connection not available", ((TextView) message.findViewById(R.id.msg_text)).getText().toString());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
	}
}
