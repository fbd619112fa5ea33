package au.com.torrevo.mx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs the app's main looper in step with its background threads, and follows the
 * activities it starts.
 */
public class AppRun {

	/** Lets background work run and the main looper advance by the given time. */
	public static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs the looper until the app starts an activity (at most the given time) and returns its intent. */
	public static Intent nextStarted(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			run(100);
		}
		return null;
	}

	/** Creates, starts and resumes the activity the intent names, as the system would. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The visible texts under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The database helper is a static singleton that nothing closes; each test gets a fresh database. */
	public static void forgetDatabase() throws Exception {
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field openCount = DatabaseHelper.class.getDeclaredField("openCount");
		openCount.setAccessible(true);
		((AtomicInteger) openCount.get(null)).set(0);
	}

	/** Starts the app with a tribe saved, as a returning user, and returns Home showing its first timeline. */
	public static HomeActivity home() throws Exception {
		SharedPreferenceUtil.saveStringToLocal(RuntimeEnvironment.getApplication(), "PREF_KEY_TRIBE_SELECTED", "syd");
		Robolectric.buildActivity(SplashActivity.class).setup();
		HomeActivity home = (HomeActivity) launch(nextStarted(60000));
		waitFor(() -> texts(home.getWindow().getDecorView()).contains("Harbour bridge closed for record fun run"));
		return home;
	}

	/** Runs the app until the condition holds; fails after a minute. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int t = 0; !condition.getAsBoolean(); t += 100) {
			if (t >= 60000) {
				throw new AssertionError("timed out");
			}
			run(100);
		}
	}

	/** The first view of the type under the view, depth first. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps Home's menu row with the title and lets the chosen screen load. */
	public static void choose(HomeActivity home, String title) throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (ConfigurationUtil.getConfigigurationInfo().storyChannels.get(i).channelTitle.equals(title)) {
				menu.performItemClick(null, i, i);
				run(3000);
				return;
			}
		}
		throw new AssertionError("no menu row " + title);
	}

	/** Drags a finger across the view in its own coordinates: down, moves in ten steps, up. */
	public static void drag(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
		long down = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, android.view.MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 110, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
		run(500);
	}

	/** Runs the looper until a visible text under the view contains the given text (at most the given time); returns that view or null. */
	public static TextView waitForText(View view, String text, long millis) throws InterruptedException {
		for (long t = 0; t <= millis; t += 100) {
			TextView found = withText(view, text);
			if (found != null) {
				return found;
			}
			run(100);
		}
		return null;
	}

	private static TextView withText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
