/*
 * Probes each monitor's source with JniTools.readFile and keeps the answers in static flags that
 * FloatingWindow checks before reading. A source counts as supported when its file opens and
 * reads, whatever its content. The editable sources (CPU frequency, battery, current, fps) come
 * through PathView.getPathPref, so the flags reflect a changed path only after detect() runs
 * again.
 */
package perfmon.core;

import xzr.PerfmonEnhanced.JniTools;
import xzr.PerfmonEnhanced.PathView;

/**
 * Which monitors this device supports: each flag is whether its source reads. The paths that the
 * paths screen stores are read under its keys, with its defaults; the rest are the kernel's nodes
 * below.
 */
public class SupportFlags {
	public static final String STAT_PATH = "/proc/stat";
	public static final String MEMINFO_PATH = "/proc/meminfo";
	public static final String GPU_FREQ_PATH = "/sys/class/kgsl/kgsl-3d0/gpuclk";
	public static final String GPU_LOAD_PATH = "/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage";
	public static final String CPU_BW_PATH = "/sys/class/devfreq/soc:qcom,cpubw/cur_freq";
	public static final String GPU_BW_PATH = "/sys/class/devfreq/soc:qcom,gpubw/cur_freq";
	public static final String MIN_CPU_BW_PATH = "/sys/class/devfreq/soc:qcom,mincpubw/cur_freq";
	public static final String LLC_BW_PATH = "/sys/class/devfreq/soc:qcom,llccbw/cur_freq";
	public static final String M4M_FREQ_PATH = "/sys/class/devfreq/soc:qcom,m4m/cur_freq";
	public static final String THERMAL_PATH = "/sys/class/thermal/thermal_zone0/temp";

	/**
	 * Static, so every SupportFlags reference shares them; the instance detect() returns holds
	 * nothing of its own, and FloatingWindow uses it only as a non-null sign that detection ran.
	 */
	public static boolean cpuFreqSupported, cpuLoadSupported, gpuFreqSupported, gpuLoadSupported, cpuBwSupported,
			gpuBwSupported, llcBwSupported, m4mFreqSupported, thermalSupported, memSupported, batterySupported,
			currentSupported, fpsSupported;

	public static boolean readable(String path) {
		return JniTools.readFile(path) != null;
	}

	// Sets every flag from this device and returns the result
	public static SupportFlags detect() {
		// The CPU frequency path is a format pattern taking the core number; only core 0 is probed
		// here, while the other cores are read one by one at each refresh.
		cpuFreqSupported = readable(String.format(PathView.getPathPref(PathView.cpuFreqPathKey, PathView.cpuFreqDefaultPath), 0));
		cpuLoadSupported = readable(STAT_PATH);
		gpuFreqSupported = readable(GPU_FREQ_PATH);
		gpuLoadSupported = readable(GPU_LOAD_PATH);
		cpuBwSupported = readable(CPU_BW_PATH);
		gpuBwSupported = readable(GPU_BW_PATH);
		llcBwSupported = readable(LLC_BW_PATH);
		m4mFreqSupported = readable(M4M_FREQ_PATH);
		thermalSupported = readable(THERMAL_PATH);
		memSupported = readable(MEMINFO_PATH);
		batterySupported = readable(PathView.getPathPref(PathView.batteryPathKey, PathView.batteryDefaultPath));
		currentSupported = readable(PathView.getPathPref(PathView.currentPathKey, PathView.currentDefaultPath));
		fpsSupported = readable(PathView.getPathPref(PathView.fpsPathKey, PathView.fpsDefaultPath));
		return new SupportFlags();
	}
}
