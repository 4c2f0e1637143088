/*
 * Shows the app's start screen, or opens the floating window directly, and reports which
 * monitoring sources the device supports. If FloatingWindow.isRunning is set, onCreate only shows
 * a toast and closes; otherwise it inflates the main layout, checks every required view, wraps
 * them in a MainLayout binding and loads the "main" preferences into Prefs.sharedPreferences. When
 * the skip_first_screen preference is true, control passes to requestOverlayOrStartService and the
 * activity finishes. Otherwise it detects CPU count and support flags, fills one status line per
 * source, styles the buttons and attaches their perfmon.core listeners, each given this activity.
 * requestOverlayOrStartService asks for the draw-over-apps permission when needed and otherwise
 * starts the FloatingWindow service.
 */
package xzr.PerfmonEnhanced;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import perfmon.core.AuthorClickListener;
import perfmon.core.CpuInfo;
import perfmon.core.Prefs;
import perfmon.core.PreauthorClickListener;
import perfmon.core.SElinuxClickListener;
import perfmon.core.PathClickListener;
import perfmon.core.SettingsClickListener;
import perfmon.core.ShowWindowClickListener;
import perfmon.core.SysInfoClickListener;
import perfmon.core.SysInfoLongClickListener;
import perfmon.core.CustomClickListener;
import perfmon.core.GitHubLinkClickListener;
import perfmon.core.SupportFlags;
import perfmon.core.binding.MainLayout;

import java.lang.reflect.Field;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Set only on the full start-screen path of onCreate; when skip_first_screen is true these
	 * static values keep whatever they held before, which is null if no earlier onCreate reached
	 * that path.
	 */
	static public String appName;
	/**
	 * Built as "Version: " plus versionName and versionCode, for example name v and code 3 give
	 * "Version: v(3)".
	 */
	static public String versionText;
	static public Typeface boldTypeface;
	/**
	 * Holds the views found in onCreate; stays null when the activity finishes early or a view is
	 * missing.
	 */
	public MainLayout layoutBinding;
	public AssetManager assets;
	public PackageManager packageManager;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Setup below runs only while FloatingWindow.isRunning is false; while the window runs a
		// toast is shown and the activity closes without a layout.
		if (FloatingWindow.isRunning) {
			Toast.makeText(this, getResources().getString(R.string.please_close_app_first), Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			// Inflated with no parent, so the root becomes the content view only at setContentView
			// below; the root must be a ScrollView because it is cast to one when the binding is
			// built.
			View root = LayoutInflater.from(this).inflate(R.layout.main, null, false);
			// Every view of the layout is required; the first missing one is reported by its ID name
			String missingId;
			int id = R.id.AppNameText;
			TextView appNameText = root.findViewById(id);
			if (appNameText != null) {
				id = R.id.AppVersionText;
				TextView appVersionText = root.findViewById(id);
				if (appVersionText != null) {
					id = R.id.AuthorBtn;
					MaterialButton authorBtn = root.findViewById(id);
					if (authorBtn != null) {
						id = R.id.BatteryHint;
						MaterialTextView batteryHint = root.findViewById(id);
						if (batteryHint != null) {
							id = R.id.CPUFreqHint;
							MaterialTextView cpuFreqHint = root.findViewById(id);
							if (cpuFreqHint != null) {
								id = R.id.CPULoadHint;
								MaterialTextView cpuLoadHint = root.findViewById(id);
								if (cpuLoadHint != null) {
									id = R.id.CPUbwHint;
									MaterialTextView cpuBwHint = root.findViewById(id);
									if (cpuBwHint != null) {
										id = R.id.CautionImage;
										ImageView cautionImage = root.findViewById(id);
										if (cautionImage != null) {
											id = R.id.CurrentHint;
											MaterialTextView currentHint = root.findViewById(id);
											if (currentHint != null) {
												id = R.id.CustomBtn;
												MaterialButton customBtn = root.findViewById(id);
												if (customBtn != null) {
													id = R.id.FPSHint;
													MaterialTextView fpsHint = root.findViewById(id);
													if (fpsHint != null) {
														id = R.id.GPUFreqHint;
														MaterialTextView gpuFreqHint = root.findViewById(id);
														if (gpuFreqHint != null) {
															id = R.id.GPULoadHint;
															MaterialTextView gpuLoadHint = root.findViewById(id);
															if (gpuLoadHint != null) {
																id = R.id.GPUbwHint;
																MaterialTextView gpuBwHint = root.findViewById(id);
																if (gpuBwHint != null) {
																	id = R.id.GitHubLinkBtn;
																	MaterialButton gitHubLinkBtn = root.findViewById(id);
																	if (gitHubLinkBtn != null) {
																		id = R.id.HintImage;
																		ImageView hintImage = root.findViewById(id);
																		if (hintImage != null) {
																			id = R.id.LLCbwHint;
																			MaterialTextView llcBwHint = root.findViewById(id);
																			if (llcBwHint != null) {
																				id = R.id.PathBtn;
																				MaterialButton pathBtn = root.findViewById(id);
																				if (pathBtn != null) {
																					id = R.id.PreauthorBtn;
																					MaterialButton preauthorBtn = root.findViewById(id);
																					if (preauthorBtn != null) {
																						id = R.id.RAMHint;
																						MaterialTextView ramHint = root.findViewById(id);
																						if (ramHint != null) {
																							id = R.id.SElinuxBtn;
																							MaterialButton sElinuxBtn = root.findViewById(id);
																							if (sElinuxBtn != null) {
																								id = R.id.SettingsBtn;
																								MaterialButton settingsBtn = root.findViewById(id);
																								if (settingsBtn != null) {
																									id = R.id.ShowWindowBtn;
																									MaterialButton showWindowBtn = root.findViewById(id);
																									if (showWindowBtn != null) {
																										id = R.id.SysInfoBtn;
																										MaterialButton sysInfoBtn = root.findViewById(id);
																										if (sysInfoBtn != null) {
																											id = R.id.ThermalHint;
																											MaterialTextView thermalHint = root.findViewById(id);
																											if (thermalHint != null) {
																												id = R.id.m4mFreqHint;
																												MaterialTextView m4mFreqHint = root.findViewById(id);
																												if (m4mFreqHint != null) {
																													// Reached only when all 26 lookups returned a view;
																													// the arguments follow the lookup order, so adding a
																													// view means adding it both to the chain and to this
																													// constructor call.
																													MainLayout binding = new MainLayout((ScrollView) root, appNameText, appVersionText, authorBtn, batteryHint, cpuFreqHint, cpuLoadHint, cpuBwHint, cautionImage, currentHint, customBtn, fpsHint, gpuFreqHint, gpuLoadHint, gpuBwHint, gitHubLinkBtn, hintImage, llcBwHint, pathBtn, preauthorBtn, ramHint, sElinuxBtn, settingsBtn, showWindowBtn, sysInfoBtn, thermalHint, m4mFreqHint);
																													this.layoutBinding = binding;
																													setContentView(binding.rootView);
																													// Assigned before the skip check so that
																													// requestOverlayOrStartService, the button listeners
																													// and PathView.getPathPref all find the preferences
																													// object set.
																													Prefs.sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
																													if (Prefs.sharedPreferences.getBoolean("skip_first_screen", false)) {
																														// Whatever requestOverlayOrStartService does, the
																														// activity finishes right after, so on this path
																														// CpuInfo.cpuNum, FloatingWindow.supportFlags and
																														// the static texts are not set here.
																														requestOverlayOrStartService();
																														finish();
																														return;
																													} else {
																														// The CPU count comes from native code and must be
																														// stored before the support flags are detected and
																														// before any listener reads CpuInfo.
																														CpuInfo.cpuNum = JniTools.getcpunum();
																														// SupportFlags.detect() fills the static
																														// SupportFlags booleans that support_stat reads
																														// below.
																														FloatingWindow.supportFlags = SupportFlags.detect();
																														this.assets = getAssets();
																														boldTypeface = Typeface.createFromAsset(this.assets, "fonts/HarmonyOSSans_Bold.ttf");
																														this.packageManager = getPackageManager();
																														// The label is read through its resource ID, so an
																														// application label given as plain text rather than
																														// a string resource would not resolve here.
																														appName = getResources().getString(getApplicationInfo().labelRes);
																														StringBuilder stringBuilder = new StringBuilder("Version: ");
																														String versionName = null;
																														// Querying the app's own package normally succeeds;
																														// if it throws, versionName stays null and
																														// StringBuilder.append turns it into "Version:
																														// null".
																														try { PackageInfo packageInfo = this.packageManager.getPackageInfo(getPackageName(), 0);
																														versionName = packageInfo.versionName + "(" + packageInfo.versionCode + ")"; }
																														catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
																														versionText = stringBuilder.append(versionName).toString();
																														// checkItems, labels and support_stat are parallel
																														// arrays of 13 entries each: index i pairs a view,
																														// its label and its flag, so all three must change
																														// together and in the same order.
																														TextView[] checkItems = {this.layoutBinding.cpuFreqHint, this.layoutBinding.cpuLoadHint, this.layoutBinding.gpuFreqHint, this.layoutBinding.gpuLoadHint, this.layoutBinding.cpuBwHint, this.layoutBinding.gpuBwHint, this.layoutBinding.llcBwHint, this.layoutBinding.m4mFreqHint, this.layoutBinding.thermalHint, this.layoutBinding.ramHint, this.layoutBinding.batteryHint, this.layoutBinding.currentHint, this.layoutBinding.fpsHint};
																														int[] labels = {R.string.support_cpufreq_mo, R.string.support_cpuload_mo, R.string.support_gpufreq_mo, R.string.support_gpuload_mo, R.string.support_cpubw_mo, R.string.support_gpubw_mo, R.string.support_llcbw_mo, R.string.support_m4mfreq_mo, R.string.support_thermal_mo, R.string.support_mem_mo, R.string.support_battery_mo, R.string.support_current_mo, R.string.support_fps_mo};
																														boolean[] support_stat = {SupportFlags.cpuFreqSupported, SupportFlags.cpuLoadSupported, SupportFlags.gpuFreqSupported, SupportFlags.gpuLoadSupported, SupportFlags.cpuBwSupported, SupportFlags.gpuBwSupported, SupportFlags.llcBwSupported, SupportFlags.m4mFreqSupported, SupportFlags.thermalSupported, SupportFlags.memSupported, SupportFlags.batterySupported, SupportFlags.currentSupported, SupportFlags.fpsSupported};
																														for (int item_id = 0; item_id < checkItems.length; item_id++) {
																															// Each line reads as its label followed by the yes
																															// or no string; for example, index 0 gives
																															// support_cpufreq_mo followed by yes when
																															// SupportFlags.cpuFreqSupported is true.
																															checkItems[item_id].setText(new StringBuilder().append(getResources().getString(labels[item_id])).append(support_stat[item_id] ? getResources().getString(R.string.yes) : getResources().getString(R.string.no)).toString());
																															// Supported sources are colored Green, unsupported
																															// ones Unavailable.
																															checkItems[item_id].setTextColor(support_stat[item_id] ? getResources().getColor(R.color.Green) : getResources().getColor(R.color.Unavailable));
																															// The monospace font is loaded anew from assets on
																															// each of the 13 passes.
																															Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoMono_Bold.ttf");
																															checkItems[item_id].setTypeface(typeface);
																														}
																														MaterialButton[] buttons = {this.layoutBinding.preauthorBtn, this.layoutBinding.sElinuxBtn, this.layoutBinding.pathBtn, this.layoutBinding.settingsBtn, this.layoutBinding.showWindowBtn, this.layoutBinding.sysInfoBtn, this.layoutBinding.customBtn, this.layoutBinding.gitHubLinkBtn, this.layoutBinding.authorBtn};
																														for (int button_id = 0; button_id < buttons.length; button_id++) {
																															// The bold font loaded at the start of this branch
																															// is applied to all nine buttons.
																															buttons[button_id].setTypeface(boldTypeface);
																														}
																														this.layoutBinding.preauthorBtn.setOnClickListener(new PreauthorClickListener(this));
																														this.layoutBinding.sElinuxBtn.setOnClickListener(new SElinuxClickListener(this));
																														this.layoutBinding.pathBtn.setOnClickListener(new PathClickListener(this));
																														this.layoutBinding.settingsBtn.setOnClickListener(new SettingsClickListener(this));
																														this.layoutBinding.showWindowBtn.setOnClickListener(new ShowWindowClickListener(this));
																														this.layoutBinding.sysInfoBtn.setOnClickListener(new SysInfoClickListener(this));
																														// SysInfoBtn is the one button with both a click and
																														// a long-click handler.
																														this.layoutBinding.sysInfoBtn.setOnLongClickListener(new SysInfoLongClickListener(this));
																														this.layoutBinding.customBtn.setOnClickListener(new CustomClickListener(this));
																														this.layoutBinding.gitHubLinkBtn.setOnClickListener(new GitHubLinkClickListener(this));
																														this.layoutBinding.authorBtn.setOnClickListener(new AuthorClickListener(this));
																														this.layoutBinding.appNameText.setText(appName);
																														this.layoutBinding.appNameText.setTypeface(boldTypeface);
																														this.layoutBinding.appVersionText.setText(versionText);
																														this.layoutBinding.appVersionText.setTypeface(boldTypeface);
																														// Returns before the missing-view handling, which
																														// only runs when a lookup failed.
																														return;
																													}
																												} else {
																													missingId = "m4mFreqHint";
																												}
																											} else {
																												missingId = "ThermalHint";
																											}
																										} else {
																											missingId = "SysInfoBtn";
																										}
																									} else {
																										missingId = "ShowWindowBtn";
																									}
																								} else {
																									missingId = "SettingsBtn";
																								}
																							} else {
																								missingId = "SElinuxBtn";
																							}
																						} else {
																							missingId = "RAMHint";
																						}
																					} else {
																						missingId = "PreauthorBtn";
																					}
																				} else {
																					missingId = "PathBtn";
																				}
																			} else {
																				missingId = "LLCbwHint";
																			}
																		} else {
																			missingId = "HintImage";
																		}
																	} else {
																		missingId = "GitHubLinkBtn";
																	}
																} else {
																	missingId = "GPUbwHint";
																}
															} else {
																missingId = "GPULoadHint";
															}
														} else {
															missingId = "GPUFreqHint";
														}
													} else {
														missingId = "FPSHint";
													}
												} else {
													missingId = "CustomBtn";
												}
											} else {
												missingId = "CurrentHint";
											}
										} else {
											missingId = "CautionImage";
										}
									} else {
										missingId = "CPUbwHint";
									}
								} else {
									missingId = "CPULoadHint";
								}
							} else {
								missingId = "CPUFreqHint";
							}
						} else {
							missingId = "BatteryHint";
						}
					} else {
						missingId = "AuthorBtn";
					}
				} else {
					missingId = "AppVersionText";
				}
			} else {
				missingId = "AppNameText";
			}
			// Ends creation with an exception naming the first missing view; for example, if every
			// view through CurrentHint exists but CustomBtn does not, the message ends in
			// "CustomBtn".
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
    }

	// Opens the overlay permission screen if it is not granted yet, otherwise starts the floating window
	public void requestOverlayOrStartService() {
		Intent intent;
		// Below API 23 there is no overlay permission to check, so the service starts at once;
		// both branches build the same intent.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(this)) {
				try {
					// The permission screen's action name is read from Settings by reflection;
					// field.get(null) works because the field is static.
					Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
					String value = field.get(null).toString();
					Intent permissionIntent = new Intent(value);
					// The "package:" URI opens this app's own entry on the permission screen, and
					// NEW_TASK lets it start as a separate task.
					permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					permissionIntent.setData(Uri.parse("package:" + getPackageName()));
					startActivity(permissionIntent);
					// Returns without starting the service, so the floating window only appears on
					// a later call after the user has granted the permission.
					return;
				} catch (Exception e) {
					// Any reflection or start failure is shown to the user as the exception text
					// instead of propagating.
					Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
			}
			intent = new Intent(this, FloatingWindow.class);
		} else {
			intent = new Intent(this, FloatingWindow.class);
		}
		// Reached only when the overlay permission is granted or the device runs below API 23.
		startService(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 is handled. An empty result array, or a first result other than
		// PackageManager.PERMISSION_GRANTED, shows the first message; only a granted first
		// result shows the second.
		if (requestCode == 1) {
			Toast.makeText(this, (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) ? "权限申请失败" : "权限申请成功", Toast.LENGTH_SHORT).show();
		}
	}
}
