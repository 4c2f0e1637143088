/*
 * Stores the slider value unrounded as a float; FloatingWindow multiplies its 20 sp base by it
 * when the window is created, so 1.5 gives 30 sp and the unset default 0.8 gives 16 sp.
 */
package perfmon.app;

import android.content.Context;

import com.google.android.material.slider.Slider;

import perfmon.core.Prefs;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * Stores the text size slider's value as size_multiple.
 */
public class SizeSliderListener implements Slider.OnChangeListener {
	public SizeSliderListener(Context context, SettingsView settingsView) {
	}

	@Override
	public void onValueChange(Slider slider, float value, boolean fromUser) {
		Prefs.sharedPreferences.edit().putFloat("size_multiple", value).apply();
	}
}
