/*
 * Subclasses supply only intent(); onClick asks for a fresh one on every click and starts it from
 * the stored activity, so the buttons differ only in the intent they build.
 */
package perfmon.core;

import android.content.Intent;
import android.view.View;

import xzr.PerfmonEnhanced.MainActivity;

/**
 * A main-screen button that opens the screen or web address its intent names.
 */
public abstract class IntentClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public IntentClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public abstract Intent intent();

	@Override
	public void onClick(View view) {
		activity.startActivity(intent());
	}
}
