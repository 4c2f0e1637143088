/*
 * Starts the system settings' device info screen through its action. Returning true marks the long
 * click as handled, so the view does not also fire its normal click after it.
 */
package perfmon.core;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import xzr.PerfmonEnhanced.MainActivity;

/**
 * A long click on the system-info button opens the system's own device-information settings.
 */
public class SysInfoLongClickListener implements View.OnLongClickListener {
	public final MainActivity activity;

	public SysInfoLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		activity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
		return true;
	}
}
