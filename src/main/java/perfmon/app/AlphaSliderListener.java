/*
 * Each alpha slider change goes straight to the shared settings; the cast stores 127.6 as 127, and
 * FloatingWindow uses it as the alpha of its black background, 255 when unset.
 */
package perfmon.app;

import android.content.Context;

import com.google.android.material.slider.Slider;

import perfmon.core.Prefs;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * Stores the background alpha slider's value as background_alpha.
 */
public class AlphaSliderListener implements Slider.OnChangeListener {
	public AlphaSliderListener(Context context, SettingsView settingsView) {
	}

	@Override
	public void onValueChange(Slider slider, float value, boolean fromUser) {
		Prefs.sharedPreferences.edit().putInt("background_alpha", (int) value).apply();
	}
}
