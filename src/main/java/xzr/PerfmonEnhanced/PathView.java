/*
 * Lets the user view and edit the five sysfs file paths used for CPU frequency, CPU online state,
 * battery, current and FPS, stored in the shared preferences under the *PathKey names. onCreate
 * fills each text field with its stored path, or with the matching default when none is stored,
 * and then attaches one watcher per field. Each watcher saves a new text only if it looks like a
 * /sys path, and shows a toast for anything else. The static initialized flag gates saving, and
 * resetPaths, reached through the restore button's listener, writes all five defaults back.
 */
package xzr.PerfmonEnhanced;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import perfmon.core.Prefs;
import perfmon.core.RestoreClickListener;

public class PathView extends AppCompatActivity {
	
	/**
	 * Preference keys read through getPathPref and written by the watchers and resetPaths;
	 * renaming one orphans any value already stored.
	 */
	public static String cpuFreqPathKey = "CPU_FreqPath";
	public static String cpuOnlinePathKey = "CPU_OnlinePath";
	public static String batteryPathKey = "Battery_Path";
	public static String currentPathKey = "Current_Path";
	public static String fpsPathKey = "FPS_Path";

	/**
	 * The CPU paths contain %d, which the path check accepts through its % character.
	 */
	public static String cpuFreqDefaultPath = "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq";
    public static String cpuOnlineDefaultPath = "/sys/devices/system/cpu/cpu%d/online";
    public static String batteryDefaultPath = "/sys/class/power_supply/battery/uevent";
    public static String currentDefaultPath = "/sys/class/power_supply/battery/current_now";
	public static String fpsDefaultPath = "/sys/devices/virtual/graphics/fb0/measured_fps";
	
	public String logTag = "PathView";

	public ScrollView scrollView;
	public View pathLayout;

	public TextInputEditText cpuFreqInput;
	public TextInputEditText cpuOnlineInput;
	public TextInputEditText batteryInput;
	public TextInputEditText currentInput;
	public TextInputEditText fpsInput;	

	/**
	 * Static, so the flag is shared by every PathView instance; watchers save only while it is
	 * true.
	 */
	public static boolean initialized;

	/**
	 * Returns the stored string, or defaultValue when the key is absent; it reads
	 * Prefs.sharedPreferences, which MainActivity.onCreate assigns, so calling it before that
	 * object exists fails.
	 */
	public static String getPathPref(String prefName, String defaultValue) {
        return Prefs.sharedPreferences.getString(prefName, defaultValue);
    }

	/**
	 * Only afterTextChanged does any work, and it runs on every edit, so a path is saved or
	 * rejected keystroke by keystroke.
	 */
	public final void bindPathWatcher(TextInputEditText targetText, final String prefName) {
		targetText.addTextChangedListener(new TextWatcher(){
			@Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
            public void afterTextChanged(Editable s) {
				String string = s.toString();
				// The whole text must be /sys/ followed by at least one letter, digit, underscore,
				// % or slash; the A-z range also takes the ASCII signs between Z and a.
				// "/sys/class/power_supply/battery/uevent" passes, while "/proc/stat", "/sys/" and
				// an empty field fail.
				boolean isValid = string.matches("^/sys/[0-9A-z_%/]+$");
				// Every change is logged, valid or not.
				Log.i(logTag, "afterTextChanged: isValid = " + isValid + " Content = " + string);
				if (initialized) {
					if (isValid) {
						try {
							Prefs.sharedPreferences.edit().putString(prefName, s.toString()).apply();
						} catch (Exception e) {
							// If saving throws, the key is removed, so getPathPref falls back to
							// the default path.
							Prefs.sharedPreferences.edit().remove(prefName).apply();
						}
					} else {
						// An invalid entry leaves the previously stored path unchanged.
						Toast.makeText(PathView.this, R.string.NotifyPathInput, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// The layout is wrapped in a new ScrollView so long forms scroll, and findViewById below
		// can only find the fields after setContentView.
		scrollView = new ScrollView(this);
		pathLayout = View.inflate(this, R.layout.path_layout, null);
		scrollView.addView(pathLayout);
		setContentView(scrollView);

		cpuFreqInput = findViewById(R.id.CPU_FreqText);
		cpuOnlineInput = findViewById(R.id.CPU_OnlineText);
		batteryInput = findViewById(R.id.Battery_Text);
		currentInput = findViewById(R.id.Current_Text);
		fpsInput = findViewById(R.id.FPS_Text);
		
		// Saving is disabled while the stored paths are filled in
		initialized = false;
				
		// These setText calls run before any watcher is attached, so filling the fields never
		// saves anything.
		cpuFreqInput.setText(getPathPref(cpuFreqPathKey, cpuFreqDefaultPath));
		cpuOnlineInput.setText(getPathPref(cpuOnlinePathKey, cpuOnlineDefaultPath));
		batteryInput.setText(getPathPref(batteryPathKey, batteryDefaultPath));
		currentInput.setText(getPathPref(currentPathKey, currentDefaultPath));
		fpsInput.setText(getPathPref(fpsPathKey, fpsDefaultPath));
		
		initialized = true;

		bindPathWatcher(cpuFreqInput, cpuFreqPathKey);
		bindPathWatcher(cpuOnlineInput, cpuOnlinePathKey);
		bindPathWatcher(batteryInput, batteryPathKey);
		bindPathWatcher(currentInput, currentPathKey);
		bindPathWatcher(fpsInput, fpsPathKey);
		MaterialButton restoreButton = findViewById(R.id.RestoreButton);
		// The listener receives this activity.
		restoreButton.setOnClickListener(new RestoreClickListener(this));
    }

	/**
	 * Stores the *DefaultPath values again. The text fields on screen keep showing their current
	 * text.
	 */
	public static void resetPaths(PathView pathView) {
		// Each key is written with its own editor and asynchronous apply call.
		Prefs.sharedPreferences.edit().putString(cpuFreqPathKey, cpuFreqDefaultPath).apply();
    	Prefs.sharedPreferences.edit().putString(cpuOnlinePathKey, cpuOnlineDefaultPath).apply();
    	Prefs.sharedPreferences.edit().putString(batteryPathKey, batteryDefaultPath).apply();
    	Prefs.sharedPreferences.edit().putString(currentPathKey, currentDefaultPath).apply();
		Prefs.sharedPreferences.edit().putString(fpsPathKey, fpsDefaultPath).apply();
	}
}
