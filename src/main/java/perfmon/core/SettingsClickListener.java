/*
 * An explicit intent for SettingsView, built fresh on each click; that screen's listeners write
 * what it changes straight to Prefs.
 */
package perfmon.core;

import android.content.Intent;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * Opens the settings screen.
 */
public class SettingsClickListener extends IntentClickListener {
	public SettingsClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public Intent intent() {
		return new Intent(activity, SettingsView.class);
	}
}
