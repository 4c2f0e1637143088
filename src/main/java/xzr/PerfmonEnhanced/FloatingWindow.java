/*
 * A started service that lays one TextView over other apps and rewrites its text on the main
 * thread. onCreate reads look and size from Prefs, runs detection when nothing has yet, goes
 * foreground if asked, adds the view and starts the refresher; onDestroy stops the refresher,
 * removes the view and clears isRunning. Each tick, monitorText() reads every enabled source
 * through JniTools.readFile and makes one "label: value" line for each source that returned text.
 */
package xzr.PerfmonEnhanced;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import perfmon.core.CpuInfo;
import perfmon.core.Prefs;
import perfmon.core.SupportFlags;

/**
 * The floating window: an overlay with one line per monitor that is switched on in the settings,
 * supported and readable, refreshed every refreshing_delay ms. A tap on it stops the service.
 */
public class FloatingWindow extends Service {
	// True while the window shows; the main screen does not open then
	public static boolean isRunning;
	// What SupportFlags.detect() returned; null until the main screen or this service ran it
	public static SupportFlags supportFlags;

	/**
	 * The same object as Prefs.sharedPreferences; monitorText reads the show_ keys through it
	 * every tick, so switching a monitor on or off applies to a window already showing.
	 */
	public SharedPreferences prefs;
	public WindowManager windowManager;
	public TextView textView;
	/**
	 * Bound to the main looper, so the refresher runs on the UI thread, where the TextView may be
	 * changed.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	// The busy and total CPU time of /proc/stat at the last refresh
	public long lastBusy, lastTotal;
	public final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			textView.setText(monitorText());
			// The delay is read again each tick, 1000 ms by default; re-posting itself keeps the
			// loop going until onDestroy removes it.
			handler.postDelayed(this, prefs.getInt("refreshing_delay", 1000));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = Prefs.sharedPreferences;
		// With skip_first_screen the main screen detected nothing
		if (supportFlags == null) {
			// Cores are counted before detection, as monitorText loops over CpuInfo.cpuNum.
			CpuInfo.cpuNum = JniTools.getcpunum();
			supportFlags = SupportFlags.detect();
		}
		if (prefs.getBoolean("set_background_alive", false)) {
			// Goes foreground, with notification id 1, only when set_background_alive is true.
			startForeground(1, notification());
		}
		textView = new TextView(this);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * prefs.getFloat("size_multiple", 0.8f));
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.argb(prefs.getInt("background_alpha", 255), 0, 0, 0));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				stopSelf();
			}
		});
		// -1 fits the window to its text
		int width = prefs.getInt("window_width", -1);
		int height = prefs.getInt("window_height", -1);
		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath; TRANSLUCENT lets the
		// background alpha show through.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				width == -1 ? WindowManager.LayoutParams.WRAP_CONTENT : width,
				height == -1 ? WindowManager.LayoutParams.WRAP_CONTENT : height,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.START;
		windowManager = getSystemService(WindowManager.class);
		windowManager.addView(textView, params);
		isRunning = true;
		// The first refresh runs now rather than after one delay, and it schedules every later
		// one.
		refresher.run();
	}

	@Override
	public void onDestroy() {
		// Pending ticks are dropped first, so no refresh touches the view after it is removed.
		handler.removeCallbacks(refresher);
		windowManager.removeView(textView);
		isRunning = false;
		super.onDestroy();
	}

	// The notification that keeps the service in the foreground
	public Notification notification() {
		// Creating the monitor channel again on every start is allowed; the system keeps one
		// channel per id.
		getSystemService(NotificationManager.class).createNotificationChannel(
				new NotificationChannel("monitor", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		return new Notification.Builder(this, "monitor").setSmallIcon(R.drawable.hint)
				.setContentTitle(getString(R.string.app_name)).build();
	}

	// The source's text when its monitor is switched on and supported, else null, as when it does not read
	public String read(String key, boolean shownByDefault, boolean supported, String path) {
		// shownByDefault is the preference's value when unset; an unsupported source is not read
		// at all.
		return supported && prefs.getBoolean(key, shownByDefault) ? JniTools.readFile(path) : null;
	}

	public static void line(StringBuilder text, String label, String value) {
		// A null value adds nothing, so a source that did not read simply has no line.
		if (value != null) text.append(label).append(": ").append(value).append('\n');
	}

	// The number after key on its line, as in "MemTotal:  8000 kB" or "POWER_SUPPLY_CAPACITY=85"
	public static long field(String text, String key) {
		for (String line : text.split("\n")) {
			// Takes the text after key, trims it and parses its first whitespace-separated token:
			// "MemTotal:  8000 kB" gives 8000. Only the first line starting with key counts.
			if (line.startsWith(key)) return Long.parseLong(line.substring(key.length()).trim().split("\\s+")[0]);
		}
		// A missing key gives 0, so a meminfo with no SwapTotal line shows swap as 0/0 MB.
		return 0;
	}

	public static String usedOfTotal(String meminfo, String totalKey, String freeKey) {
		long total = field(meminfo, totalKey);
		// Both counts are in kB, so dividing by 1024 gives MB, rounded down: total 8000000 and
		// free 3000000 give 4882/7812 MB.
		return (total - field(meminfo, freeKey)) / 1024 + "/" + total / 1024 + " MB";
	}

	public String monitorText() {
		StringBuilder text = new StringBuilder();
		if (supportFlags.cpuFreqSupported && prefs.getBoolean("show_cpufreq", true)) {
			String freqPath = PathView.getPathPref(PathView.cpuFreqPathKey, PathView.cpuFreqDefaultPath);
			String onlinePath = PathView.getPathPref(PathView.cpuOnlinePathKey, PathView.cpuOnlineDefaultPath);
			// Only the text "0" marks a core offline, so a core whose online file does not read
			// counts as online.
			for (int cpu = 0; cpu < CpuInfo.cpuNum; cpu++) {
				if ("0".equals(JniTools.readFile(String.format(onlinePath, cpu)))) {
					line(text, "cpu" + cpu, "offline");
					continue;
				}
				String freq = JniTools.readFile(String.format(freqPath, cpu));
				// kHz to MHz, rounded down: 1804800 gives 1804 MHz; a core whose frequency does
				// not read gets no line.
				if (freq != null) line(text, "cpu" + cpu, Long.parseLong(freq) / 1000 + " MHz");
			}
		}
		String stat = read("show_cpuload", true, supportFlags.cpuLoadSupported, SupportFlags.STAT_PATH);
		if (stat != null) {
			// The first line adds up all cores: cpu user nice system idle iowait irq softirq steal ...
			String[] times = stat.split("\n")[0].split("\\s+");
			long total = 0;
			// Sums fields 1 to 8; busy then leaves out idle at index 4 and iowait at index 5.
			for (int i = 1; i <= 8; i++) total += Long.parseLong(times[i]);
			long busy = total - Long.parseLong(times[4]) - Long.parseLong(times[5]);
			// Load is the busy share of the ticks since the last refresh: busy going 1000 to 1300
			// while total goes 4000 to 4600 gives 100*300/600 = 50%. The first refresh compares
			// with 0 and so shows the average since boot; when no ticks passed there is no line
			// and no division by zero.
			if (total > lastTotal) line(text, "cpuload", 100 * (busy - lastBusy) / (total - lastTotal) + "%");
			lastBusy = busy;
			lastTotal = total;
		}
		String gpuFreq = read("show_gpufreq", true, supportFlags.gpuFreqSupported, SupportFlags.GPU_FREQ_PATH);
		// Hz to MHz: 585000000 gives 585 MHz.
		if (gpuFreq != null) line(text, "gpufreq", Long.parseLong(gpuFreq) / 1000000 + " MHz");
		line(text, "gpuload", read("show_gpuload", true, supportFlags.gpuLoadSupported, SupportFlags.GPU_LOAD_PATH));
		line(text, "cpubw", read("show_cpubw", true, supportFlags.cpuBwSupported, SupportFlags.CPU_BW_PATH));
		line(text, "gpubw", read("show_gpubw", true, supportFlags.gpuBwSupported, SupportFlags.GPU_BW_PATH));
		// mincpubw and swap have no flag: they show when their source reads
		line(text, "mincpubw", read("show_mincpubw", false, true, SupportFlags.MIN_CPU_BW_PATH));
		line(text, "llcbw", read("show_llcbw", true, supportFlags.llcBwSupported, SupportFlags.LLC_BW_PATH));
		line(text, "m4m", read("show_m4m", true, supportFlags.m4mFreqSupported, SupportFlags.M4M_FREQ_PATH));
		String temp = read("show_thermal", true, supportFlags.thermalSupported, SupportFlags.THERMAL_PATH);
		// Millidegrees to degrees, rounded down: 45600 gives 45°C.
		if (temp != null) line(text, "thermal", Long.parseLong(temp) / 1000 + "°C");
		// One read of /proc/meminfo serves both the memory and the swap line
		String meminfo = JniTools.readFile(SupportFlags.MEMINFO_PATH);
		// The memory line needs the file to read now, detection to have found it and show_mem on;
		// the swap line below ignores the detection flag.
		if (meminfo != null && supportFlags.memSupported && prefs.getBoolean("show_mem", true)) {
			line(text, "mem", usedOfTotal(meminfo, "MemTotal:", "MemAvailable:"));
		}
		if (meminfo != null && prefs.getBoolean("show_swap", true)) {
			line(text, "swap", usedOfTotal(meminfo, "SwapTotal:", "SwapFree:"));
		}
		String uevent = read("show_batteryinfo", false, supportFlags.batterySupported,
				PathView.getPathPref(PathView.batteryPathKey, PathView.batteryDefaultPath));
		// POWER_SUPPLY_TEMP is in tenths of a degree and VOLTAGE_NOW in µV, so 312 and 4200000
		// give 31.2°C and 4200 mV; a missing key shows 0.
		if (uevent != null) line(text, "battery", field(uevent, "POWER_SUPPLY_CAPACITY=") + "% "
				+ field(uevent, "POWER_SUPPLY_TEMP=") / 10.0 + "°C " + field(uevent, "POWER_SUPPLY_VOLTAGE_NOW=") / 1000 + " mV");
		String current = read("show_current", true, supportFlags.currentSupported,
				PathView.getPathPref(PathView.currentPathKey, PathView.currentDefaultPath));
		// The sign is applied before dividing µA into mA: 500000 with reverse_current on gives
		// -500 mA.
		if (current != null) line(text, "current", (prefs.getBoolean("reverse_current", false) ? -1 : 1) * Long.parseLong(current) / 1000 + " mA");
		line(text, "fps", read("show_fps", false, supportFlags.fpsSupported,
				PathView.getPathPref(PathView.fpsPathKey, PathView.fpsDefaultPath)));
		return text.toString().trim();
	}
}
