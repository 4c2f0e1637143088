/*
 * Writes each refresh slider change as an int, cutting 1500.9 to 1500; FloatingWindow reads
 * refreshing_delay again at every tick, so a window already showing picks it up at its next
 * refresh.
 */
package perfmon.app;

import android.content.Context;

import com.google.android.material.slider.Slider;

import perfmon.core.Prefs;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * Stores the refresh interval slider's value, in ms, as refreshing_delay.
 */
public class RefreshSliderListener implements Slider.OnChangeListener {
	public RefreshSliderListener(Context context, SettingsView settingsView) {
	}

	@Override
	public void onValueChange(Slider slider, float value, boolean fromUser) {
		Prefs.sharedPreferences.edit().putInt("refreshing_delay", (int) value).apply();
	}
}
