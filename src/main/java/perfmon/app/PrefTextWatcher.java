/*
 * Every edit of a size field ends in afterTextChanged, which parses the whole text and writes it
 * under key, so typing 300 stores 3, then 30, then 300.
 */
package perfmon.app;

import android.text.Editable;
import android.text.TextWatcher;

import perfmon.core.Prefs;
import xzr.PerfmonEnhanced.SettingsView;

/**
 * Stores the whole number typed into a size field under its key, while SettingsView.listenersEnabled
 * is set; SettingsView clears it while it writes the fields itself. Text that is no number, such as
 * an emptied field, is not stored.
 */
public class PrefTextWatcher implements TextWatcher {
	public final String key;

	public PrefTextWatcher(SettingsView settingsView, String key) {
		this.key = key;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		if (!SettingsView.listenersEnabled) return;
		try {
			// Text beyond the int range, such as 3000000000, also throws NumberFormatException and
			// is dropped, while a leading minus sign parses, so -5 is stored as it is.
			Prefs.sharedPreferences.edit().putInt(key, Integer.parseInt(s.toString())).apply();
		} catch (NumberFormatException e) {
			// Not a whole number: the stored size stays
		}
	}
}
