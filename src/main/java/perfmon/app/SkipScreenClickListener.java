/*
 * Copies the switch's state into the shared settings on each click. A switch toggles its checked
 * state before its click listener runs, so isChecked() here already gives the new position.
 */
package perfmon.app;

import android.content.Context;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import perfmon.core.Prefs;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * Stores skip_first_screen from its switch: when set, the app opens straight on the floating
 * window.
 */
public class SkipScreenClickListener implements View.OnClickListener {
	public final SwitchMaterial skipScreen;

	public SkipScreenClickListener(Context context, SwitchMaterial skipScreen, SettingsView settingsView) {
		this.skipScreen = skipScreen;
	}

	@Override
	public void onClick(View view) {
		Prefs.sharedPreferences.edit().putBoolean("skip_first_screen", skipScreen.isChecked()).apply();
	}
}
