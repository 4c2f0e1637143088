/*
 * Writes -1 to both size keys, which FloatingWindow turns into WRAP_CONTENT; the window reads them
 * only when it is created, so a window already showing keeps its size until it opens again.
 */
package perfmon.app;

import android.view.View;

import perfmon.core.Prefs;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * The settings screen's restore button: the window fits its text again (-1 for width and height),
 * and both size fields show it.
 */
public class SizeRestoreClickListener implements View.OnClickListener {
	public final SettingsView settingsView;

	public SizeRestoreClickListener(SettingsView settingsView) {
		this.settingsView = settingsView;
	}

	@Override
	public void onClick(View view) {
		Prefs.sharedPreferences.edit().putInt("window_width", -1).putInt("window_height", -1).apply();
		SettingsView.resetSizeInputs(settingsView);
	}
}
