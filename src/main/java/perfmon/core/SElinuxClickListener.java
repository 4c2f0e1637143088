/*
 * Runs setenforce 0 through su and waits for it on the click's thread, the UI thread, so the
 * screen does not respond until su exits. Exit code 0 counts as success; any other code, an su
 * that cannot start (IOException) or an interrupted wait counts as failure.
 */
package perfmon.core;

import android.view.View;
import android.widget.Toast;

import xzr.PerfmonEnhanced.MainActivity;
import xzr.PerfmonEnhanced.R;

import java.io.IOException;

/**
 * Sets SELinux permissive through su, since an enforcing SELinux keeps many devices' sysfs nodes
 * from the monitor, and tells in a toast whether it worked.
 */
public class SElinuxClickListener implements View.OnClickListener {
	public final MainActivity activity;

	public SElinuxClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean permissive;
		try {
			permissive = Runtime.getRuntime().exec(new String[]{"su", "-c", "setenforce 0"}).waitFor() == 0;
		} catch (IOException | InterruptedException e) {
			permissive = false;
		}
		Toast.makeText(activity, permissive ? R.string.selinux_permissive : R.string.selinux_failed, Toast.LENGTH_SHORT).show();
	}
}
