/*
 * Shaped like the author button, but the view intent's address comes from the custom_link string
 * resource, read again on every click.
 */
package perfmon.core;

import android.content.Intent;
import android.net.Uri;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.R;

/**
 * Opens the custom web address.
 */
public class CustomClickListener extends IntentClickListener {
	public CustomClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public Intent intent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.custom_link)));
	}
}
