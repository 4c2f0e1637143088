/*
 * Requests the window and then finishes the main screen in the same click, whether or not the
 * overlay permission was granted, so the main screen closes either way.
 */
package perfmon.core;

import android.view.View;

import xzr.PerfmonEnhanced.MainActivity;

/**
 * Shows the floating window, or first asks for the overlay permission, and closes the main screen,
 * as a stored skip_first_screen does.
 */
public class ShowWindowClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public ShowWindowClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.requestOverlayOrStartService();
		activity.finish();
	}
}
