/*
 * One static handle to the settings; it is null until assigned, so any read through it before then
 * throws NullPointerException.
 */
package perfmon.core;

import android.content.SharedPreferences;

/**
 * The stored settings and sysfs paths, read by every screen and the floating window. MainActivity
 * assigns it before anything reads it.
 */
public class Prefs {
	public static SharedPreferences sharedPreferences;
}
