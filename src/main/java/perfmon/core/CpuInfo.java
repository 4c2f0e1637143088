/*
 * One shared static count; while it is 0, FloatingWindow's per-core loop shows no lines.
 */
package perfmon.core;

/**
 * The number of CPU cores, set from JniTools.getcpunum() by the main screen, or by the floating
 * window when the main screen was skipped.
 */
public class CpuInfo {
	public static int cpuNum;
}
