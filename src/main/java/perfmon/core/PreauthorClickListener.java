/*
 * Requests POST_NOTIFICATIONS from the main screen before the window needs it; the system shows
 * its dialog and answers through the activity's callback, where request code 1 marks this request.
 * The click returns at once without waiting for the answer.
 */
package perfmon.core;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import xzr.PerfmonEnhanced.MainActivity;

/**
 * Asks in advance, with request code 1, for the permission that the floating window's keep-alive
 * notification needs; MainActivity.onRequestPermissionsResult shows the outcome.
 */
public class PreauthorClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public PreauthorClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
	}
}
