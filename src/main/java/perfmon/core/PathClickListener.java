/*
 * An explicit intent naming PathView, so this button opens that screen of this app and no other
 * app's.
 */
package perfmon.core;

import android.content.Intent;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.PathView;

/**
 * Opens the sysfs-paths screen.
 */
public class PathClickListener extends IntentClickListener {
	public PathClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public Intent intent() {
		return new Intent(activity, PathView.class);
	}
}
