/*
 * Opens the system info, path and settings screens from the main screen through the inherited
 * openFromMain helper. Each edit is made through the screen's own widgets and checked against
 * stored preferences, which these screens write as soon as a value changes. The settings test then
 * reopens its screen to check that stored values are shown again.
 */
package xzr.PerfmonEnhanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
	/**
	 * Each info card has a key and a value text view, which are joined as "key: value" so one
	 * string can be compared.
	 */
	public static String card(InfoChecker screen, int cardId) {
		View card = screen.findViewById(cardId);
		return ((TextView) card.findViewById(R.id.InfoKey)).getText() + ": " + ((TextView) card.findViewById(R.id.InfoValue)).getText();
	}

	@Test
	public void systemInfoShowsThisDevice() {
		InfoChecker screen = openFromMain(R.id.SysInfoBtn, InfoChecker.class);
		assertEquals("Model: " + Build.MODEL, card(screen, R.id.Card_ModelName));
		// The SDK level shown is that of the Android version Robolectric runs the test under.
		assertEquals("SDK level: 35", card(screen, R.id.Card_SDKINT));
	}

	@Test
	public void pathsAreShownStoredCheckedAndRestored() {
		prefs().edit().putString("FPS_Path", "/sys/class/drm/fps").commit();
		PathView screen = openFromMain(R.id.PathBtn, PathView.class);
		assertEquals("/sys/class/drm/fps", screen.fpsInput.getText().toString());
		// No CPU frequency path is stored, so the field shows the default path.
		assertEquals(PathView.cpuFreqDefaultPath, screen.cpuFreqInput.getText().toString());

		screen.currentInput.setText("/sys/class/power_supply/bms/current_now");
		assertEquals("/sys/class/power_supply/bms/current_now", prefs().getString("Current_Path", null));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// A path ending in ".txt" is rejected with a toast. An empty field is not stored either,
		// so the stored fps path stays "/sys/class/drm/fps" after both edits.
		screen.fpsInput.setText("/sys/class/drm/fps.txt");
		assertEquals(screen.getString(R.string.NotifyPathInput), ShadowToast.getTextOfLatestToast());
		screen.fpsInput.setText("");
		assertEquals("/sys/class/drm/fps", prefs().getString("FPS_Path", null));

		// Restore puts back the default paths in stored settings, replacing both edited values.
		screen.findViewById(R.id.RestoreButton).performClick();
		assertEquals(PathView.currentDefaultPath, prefs().getString("Current_Path", null));
		assertEquals(PathView.fpsDefaultPath, prefs().getString("FPS_Path", null));
	}

	@Test
	public void settingsAreStoredRestoredAndShownAgain() {
		SettingsView screen = openFromMain(R.id.SettingsBtn, SettingsView.class);
		SwitchMaterial fps = screen.findViewById(R.id.sw_fps);
		// The fps switch starts off, and the CPU frequency switch starts on, so one click each
		// stores true and false.
		assertFalse(fps.isChecked());
		fps.performClick();
		screen.findViewById(R.id.skip_first_screen).performClick();
		screen.findViewById(R.id.sw_cpufreq).performClick();
		assertTrue(prefs().getBoolean("show_fps", false));
		assertTrue(prefs().getBoolean("skip_first_screen", false));
		assertFalse(prefs().getBoolean("show_cpufreq", true));

		screen.binding.SizeMultipleSlider.setValue(0.5f);
		screen.binding.SetBGAlphaSlider.setValue(128);
		screen.binding.refreshIntervalSlider.setValue(2000);
		assertEquals(0.5f, prefs().getFloat("size_multiple", 0), 0);
		assertEquals(128, prefs().getInt("background_alpha", 0));
		assertEquals(2000, prefs().getInt("refreshing_delay", 0));

		// An unset width shows as "-1". Typing "300" stores it, and clearing the field leaves 300
		// stored rather than storing nothing.
		assertEquals("-1", screen.widthInput.getText().toString());
		screen.widthInput.setText("300");
		assertEquals(300, prefs().getInt("window_width", 0));
		screen.widthInput.setText("");
		assertEquals(300, prefs().getInt("window_width", 0));
		screen.heightInput.setText("200");
		// Restore resets both sizes to -1 and refreshes both fields, discarding the typed height
		// of 200.
		screen.binding.RestoreBtn.performClick();
		assertEquals(-1, prefs().getInt("window_width", 0));
		assertEquals(-1, prefs().getInt("window_height", 0));
		assertEquals("-1", screen.widthInput.getText().toString());
		assertEquals("-1", screen.heightInput.getText().toString());

		screen.widthInput.setText("300");

		// The main screen opens again once the skip is off
		prefs().edit().putBoolean("skip_first_screen", false).commit();
		screen = openFromMain(R.id.SettingsBtn, SettingsView.class);
		assertTrue(((SwitchMaterial) screen.findViewById(R.id.sw_fps)).isChecked());
		assertFalse(((SwitchMaterial) screen.findViewById(R.id.sw_cpufreq)).isChecked());
		assertEquals(0.5f, screen.binding.SizeMultipleSlider.getValue(), 0);
		assertEquals(128, screen.binding.SetBGAlphaSlider.getValue(), 0);
		assertEquals(2000, screen.binding.refreshIntervalSlider.getValue(), 0);
		assertEquals("300", screen.widthInput.getText().toString());
		// Height shows "-1" because restore cleared it and only the width was typed again.
		assertEquals("-1", screen.heightInput.getText().toString());
	}
}
