/*
 * Checks the main screen's behaviour: the support list shown at launch, closing when the window
 * already runs or the first screen is skipped, and where each button leads. Screens are built
 * through inherited helpers, and started activities and services are read back from Robolectric's
 * recorded intents rather than run. Static state such as FloatingWindow.isRunning, overlay
 * permission and stored settings is set before launchMain, because the activity acts on it as it
 * starts.
 */
package xzr.PerfmonEnhanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	// Also the README's start: prints the main screen that the launcher opens
	@Test
	public void launcherOpensSupportList() throws Exception {
		// Resolving the launcher intent through the package manager checks that the manifest
		// really makes this activity the launcher entry, instead of building MainActivity by name.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		assertEquals("Performance Monitor", main.layoutBinding.appNameText.getText().toString());
		assertEquals("Version: 1.0(1)", main.layoutBinding.appVersionText.getText().toString());
		TextView[] hints = {main.layoutBinding.cpuFreqHint, main.layoutBinding.cpuLoadHint, main.layoutBinding.gpuFreqHint,
				main.layoutBinding.gpuLoadHint, main.layoutBinding.cpuBwHint, main.layoutBinding.gpuBwHint,
				main.layoutBinding.llcBwHint, main.layoutBinding.m4mFreqHint, main.layoutBinding.thermalHint,
				main.layoutBinding.ramHint, main.layoutBinding.batteryHint, main.layoutBinding.currentHint,
				main.layoutBinding.fpsHint};
		System.out.println(main.layoutBinding.appNameText.getText() + "\n" + main.layoutBinding.appVersionText.getText());
		for (TextView hint : hints) {
			String text = hint.getText().toString();
			System.out.println(text);
			// Every hint must end in ": Yes" or ": No", and its colour must match: Green for
			// supported, Unavailable otherwise.
			boolean supported = text.endsWith(": Yes");
			assertTrue(text, supported || text.endsWith(": No"));
			assertEquals(text, main.getColor(supported ? R.color.Green : R.color.Unavailable), hint.getCurrentTextColor());
		}
		// This host has /proc/stat and no GPU node
		assertEquals("CPU load: Yes", main.layoutBinding.cpuLoadHint.getText().toString());
		assertEquals("GPU load: No", main.layoutBinding.gpuLoadHint.getText().toString());
	}

	@Test
	public void closesWhileWindowRuns() {
		// The static flag alone stands in for a running window. With it set, the main screen
		// finishes at once with a toast.
		FloatingWindow.isRunning = true;
		MainActivity main = launchMain();
		assertTrue(main.isFinishing());
		assertEquals("Close the floating window first", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void skipFirstScreenGoesToOverlayPermissionOrService() {
		prefs().edit().putBoolean("skip_first_screen", true).commit();
		MainActivity main = launchMain();
		assertTrue(main.isFinishing());
		// Without overlay permission, skipping goes to the system overlay permission screen and
		// starts no service. Once permission is granted, the same launch starts the service.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals(null, shadowOf(main).getNextStartedService());

		ShadowSettings.setCanDrawOverlays(true);
		main = launchMain();
		assertTrue(main.isFinishing());
		assertEquals(FloatingWindow.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void buttonsOpenTheirScreensAndAddresses() {
		MainActivity main = launchMain();
		assertEquals(PathView.class.getName(), clickAndGetStarted(main, R.id.PathBtn).getComponent().getClassName());
		assertEquals(SettingsView.class.getName(), clickAndGetStarted(main, R.id.SettingsBtn).getComponent().getClassName());
		assertEquals(InfoChecker.class.getName(), clickAndGetStarted(main, R.id.SysInfoBtn).getComponent().getClassName());
		// A long click must report itself handled and open the system device info screen, separate
		// from the short click's system info screen.
		assertTrue(main.layoutBinding.sysInfoBtn.performLongClick());
		assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		int[] links = {R.id.GitHubLinkBtn, R.id.AuthorBtn, R.id.CustomBtn};
		int[] addresses = {R.string.github_link, R.string.author_link, R.string.custom_link};
		// Each link button sends a view intent whose data is its matching string resource, paired
		// by index across the two arrays.
		for (int i = 0; i < links.length; i++) {
			Intent intent = clickAndGetStarted(main, links[i]);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(main.getString(addresses[i]), intent.getDataString());
		}
		assertFalse(main.isFinishing());
	}

	@Test
	public void showWindowStartsServiceAndCloses() {
		ShadowSettings.setCanDrawOverlays(true);
		MainActivity main = launchMain();
		main.layoutBinding.showWindowBtn.performClick();
		assertEquals(FloatingWindow.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void preauthorRequestsNotificationsAndTellsOutcome() {
		MainActivity main = launchMain();
		main.layoutBinding.preauthorBtn.performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
		// Result 0 is a grant and -1 a denial, and each produces its own toast.
		main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0});
		assertEquals("权限申请成功", ShadowToast.getTextOfLatestToast());
		main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1});
		assertEquals("权限申请失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selinuxButtonTellsWhetherSetenforceWorked() throws Exception {
		// The test environment names the file that setenforce writes through SELINUX_MODE_FILE.
		// Deleting it first makes sure the "0\n" read afterwards came from this click.
		File modeFile = new File(System.getenv("SELINUX_MODE_FILE"));
		modeFile.delete();
		MainActivity main = launchMain();
		main.layoutBinding.sElinuxBtn.performClick();
		assertEquals(main.getString(R.string.selinux_permissive), ShadowToast.getTextOfLatestToast());
		assertEquals("0\n", new String(Files.readAllBytes(modeFile.toPath())));

		// Where the mode can't be set, setenforce fails
		modeFile.delete();
		// A directory in the file's place cannot be written as a file, which forces setenforce to
		// fail.
		assertTrue(modeFile.mkdir());
		main.layoutBinding.sElinuxBtn.performClick();
		// The directory is removed before the assertion so a failing check does not leave it
		// behind for later runs.
		modeFile.delete();
		assertEquals(main.getString(R.string.selinux_failed), ShadowToast.getTextOfLatestToast());
	}
}
