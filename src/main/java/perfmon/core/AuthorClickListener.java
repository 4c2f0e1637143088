/*
 * Builds a view intent from the author_link string resource on each click and lets
 * IntentClickListener start it, so the system picks the app that handles that address.
 */
package perfmon.core;

import android.content.Intent;
import android.net.Uri;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.R;

/**
 * Opens the author's web address.
 */
public class AuthorClickListener extends IntentClickListener {
	public AuthorClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public Intent intent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.author_link)));
	}
}
