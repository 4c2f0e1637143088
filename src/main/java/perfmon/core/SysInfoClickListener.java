/*
 * An explicit intent for InfoChecker, created again for each click and started by the onClick that
 * IntentClickListener shares.
 */
package perfmon.core;

import android.content.Intent;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.InfoChecker;

/**
 * Opens the system-info screen.
 */
public class SysInfoClickListener extends IntentClickListener {
	public SysInfoClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public Intent intent() {
		return new Intent(activity, InfoChecker.class);
	}
}
