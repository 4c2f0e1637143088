/*
 * Returns a view intent for the github_link string resource; IntentClickListener starts it on each
 * click, and the system chooses the app that opens the address.
 */
package perfmon.core;

import android.content.Intent;
import android.net.Uri;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.R;

/**
 * Opens the source code's web address.
 */
public class GitHubLinkClickListener extends IntentClickListener {
	public GitHubLinkClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public Intent intent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.github_link)));
	}
}
