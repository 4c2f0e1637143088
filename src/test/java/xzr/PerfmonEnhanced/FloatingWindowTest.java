/*
 * Drives the floating monitor service under Robolectric from fake sysfs-style files written into a
 * temporary folder. The setup writes those files and points the stored path settings at them.
 * showWindow then launches the main screen, clicks its show button, and builds the service from
 * the intent that click recorded. Each test changes settings before the service is built, because
 * the service reads them when it creates its text. It then checks the overlay text, its layout,
 * its notification or how it shuts down.
 */
package xzr.PerfmonEnhanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import perfmon.core.CpuInfo;
import perfmon.core.SupportFlags;

public class FloatingWindowTest extends AppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates parent folders first so nested names such as "cpu0/freq" work, and returns the full
	 * path so callers can store it directly as a path setting.
	 */
	public String write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file.getPath();
	}

	@Before
	public void storePaths() throws IOException {
		// Grants overlay permission so the show button starts the service instead of sending the
		// user to the permission screen.
		ShadowSettings.setCanDrawOverlays(true);
		write("cpu0/freq", "1804800\n");
		write("cpu0/online", "1\n");
		write("cpu1/online", "0\n");
		// The "%d" in the CPU paths is filled with each core's index, so cpu0 reads "1" (online)
		// and cpu1 reads "0", which must show as offline.
		prefs().edit()
				.putString("CPU_FreqPath", folder.getRoot() + "/cpu%d/freq")
				.putString("CPU_OnlinePath", folder.getRoot() + "/cpu%d/online")
				.putString("Current_Path", write("current_now", "-523000\n"))
				.putString("FPS_Path", write("fps", "60\n"))
				.putBoolean("show_fps", true)
				.commit();
	}

	// Starts the window as the main screen's button does
	public static ServiceController<FloatingWindow> showWindow() {
		MainActivity main = launchMain();
		main.layoutBinding.showWindowBtn.performClick();
		// Robolectric only records the started service intent, so the service is built from it by
		// hand and taken through create and a first start command.
		return Robolectric.buildService(FloatingWindow.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void showsMonitorsFromStoredPaths() throws IOException {
		FloatingWindow window = showWindow().get();
		assertTrue(FloatingWindow.isRunning);
		String text = window.textView.getText().toString();
		assertTrue(text, text.startsWith("cpu0: 1804 MHz\n"));
		// The core count comes from the host machine, so the cpu1 line is only checked where a
		// second core exists.
		if (CpuInfo.cpuNum > 1) assertTrue(text, text.contains("\ncpu1: offline\n"));
		// The file holds -523000 and the line shows -523 mA, a division by 1000 that keeps the
		// sign.
		assertTrue(text, text.contains("\ncurrent: -523 mA\n"));
		assertTrue(text, text.endsWith("\nfps: 60"));
		// The app reads the host's real /proc/meminfo. Skipping the "MemTotal:" label leaves the
		// total in kB, and dividing by 1024 gives the MB figure the line must end with.
		Scanner meminfo = new Scanner(new File("/proc/meminfo"));
		meminfo.next();
		long total = meminfo.nextLong();
		assertTrue(text, text.contains("\nmem: ") && text.contains("/" + total / 1024 + " MB\n"));
		assertTrue(text, text.contains("\ncpuload: "));
		// Without the keep-alive setting the service runs with no foreground notification.
		assertEquals(null, shadowOf(window).getLastForegroundNotification());

		write("fps", "30\n");
		// Advancing the main looper by one second lets a scheduled refresh reread the changed fps
		// file, so the refresh must fall within that second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(window.textView.getText().toString().endsWith("\nfps: 30"));
	}

	@Test
	public void switchedOffOrUnreadableMonitorsGiveNoLine() {
		// The fps switch stays on from setup, so its missing line shows that an unreadable file
		// alone drops a monitor. The current line checks that other monitors are unaffected.
		prefs().edit().putBoolean("show_mem", false).putString("FPS_Path", folder.getRoot() + "/missing").commit();
		String text = showWindow().get().textView.getText().toString();
		assertFalse(text, text.contains("mem: "));
		assertFalse(text, text.contains("fps: "));
		assertTrue(text, text.contains("current: "));
	}

	@Test
	public void reverseCurrentFlipsItsSign() {
		prefs().edit().putBoolean("reverse_current", true).commit();
		String text = showWindow().get().textView.getText().toString();
		assertTrue(text, text.contains("\ncurrent: 523 mA\n"));
	}

	@Test
	public void looksAndKeepAliveFollowSettings() {
		// Only the width is stored, so the height is expected to stay at wrap-content.
		prefs().edit().putInt("background_alpha", 128).putInt("window_width", 300).putBoolean("set_background_alive", true).commit();
		FloatingWindow window = showWindow().get();
		assertTrue(shadowOf(window).isLastForegroundNotificationAttached());
		assertEquals(128, ((ColorDrawable) window.textView.getBackground()).getAlpha());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.textView.getLayoutParams();
		assertEquals(300, params.width);
		assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
	}

	@Test
	public void startsAfterSkippedMainScreen() {
		prefs().edit().putBoolean("skip_first_screen", true).commit();
		// Clearing the core count and checking that supportFlags is still unset shows the skipped
		// main screen never probed the device. The service must then probe by itself, which the
		// current flag and the cpu0 line confirm.
		CpuInfo.cpuNum = 0;
		MainActivity main = launchMain();
		assertEquals(null, FloatingWindow.supportFlags);
		FloatingWindow window = Robolectric.buildService(FloatingWindow.class, shadowOf(main).getNextStartedService())
				.create().startCommand(0, 1).get();
		assertTrue(SupportFlags.currentSupported);
		assertTrue(window.textView.getText().toString().startsWith("cpu0: 1804 MHz\n"));
	}

	@Test
	public void tapClosesWindow() {
		ServiceController<FloatingWindow> controller = showWindow();
		FloatingWindow window = controller.get();
		assertTrue(window.textView.isAttachedToWindow());
		window.textView.performClick();
		// Stopping itself does not destroy the service under Robolectric, so destroy is driven
		// explicitly before checking that the running flag and the attached view are gone.
		assertTrue(shadowOf(window).isStoppedBySelf());
		controller.destroy();
		assertFalse(FloatingWindow.isRunning);
		assertFalse(window.textView.isAttachedToWindow());
		// With the running flag cleared, the main screen opens normally instead of closing at
		// once.
		assertFalse(launchMain().isFinishing());
	}
}
