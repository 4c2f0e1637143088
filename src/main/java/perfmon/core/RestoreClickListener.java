/*
 * Keeps the PathView it was made for and hands that instance to the static PathView.resetPaths on
 * each click.
 */
package perfmon.core;

import android.view.View;

import xzr.PerfmonEnhanced.PathView;

/**
 * The paths screen's restore button: stores the default paths again.
 */
public class RestoreClickListener implements View.OnClickListener {
	public final PathView pathView;

	public RestoreClickListener(PathView pathView) {
		this.pathView = pathView;
	}

	@Override
	public void onClick(View view) {
		PathView.resetPaths(pathView);
	}
}
