/*
 * Both methods read with a plain FileReader: readFile serves every monitor source, and getcpunum
 * parses the kernel's list of present cores through it.
 */
package xzr.PerfmonEnhanced;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the kernel's files for the monitors, in Java.
 */
public class JniTools {

	/**
	 * The number of CPU cores that the kernel lists as present: "0-7" gives 8. 0 when the list does
	 * not read.
	 */
	public static int getcpunum() {
		// A list such as "0-3,5" gives 6, since the last ',' at index 3 leaves "5" to parse before
		// one is added; a lone "0" has neither sign and gives 1.
		String present = readFile("/sys/devices/system/cpu/present");
		if (present == null) return 0;
		// The number after the last '-' or ',' is the highest core
		return Integer.parseInt(present.substring(Math.max(present.lastIndexOf('-'), present.lastIndexOf(',')) + 1)) + 1;
	}

	/**
	 * The whole text of the file, trimmed, or null when it does not read.
	 */
	public static String readFile(String path) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			StringBuilder text = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				text.append(line).append('\n');
			}
			// Lines are rejoined with '\n' and trimmed, so a value file holding "45000" and a
			// newline comes back as "45000".
			return text.toString().trim();
		} catch (IOException e) {
			return null;
		}
	}
}
