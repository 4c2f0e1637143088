/*
 * A base for Robolectric tests of the screens: every test starts with cleared static state and
 * gets helpers that launch MainActivity, click a view by ID and open the screen that click
 * started.
 */
package xzr.PerfmonEnhanced;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: MainActivity from the launcher, the other screens from its
 * buttons. The app's static state is cleared before each test, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void newProcess() {
		// Without this reset a test would see an earlier test's running window, and a leftover
		// supportFlags would skip detection in FloatingWindow.onCreate.
		FloatingWindow.isRunning = false;
		FloatingWindow.supportFlags = null;
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE);
	}

	public static MainActivity launchMain() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through to resumed and visible, so its views can be clicked.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	public static Intent clickAndGetStarted(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		// Returns and consumes the next intent the activity started; null when the click started
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	// Clicks a main-screen button and opens the screen it starts
	public static <T extends Activity> T openFromMain(int buttonId, Class<T> screen) {
		Intent intent = clickAndGetStarted(launchMain(), buttonId);
		// Fails unless the click started the expected screen, then builds that screen with the
		// very intent the click produced.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
