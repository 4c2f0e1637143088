/*
 * Settings screen that loads each stored preference into its control and writes changes back.
 * onCreate inflates the layout and checks every required view in a fixed order, throwing a
 * NullPointerException that names the first missing one. It then wraps the views in a
 * SettingsBinding and installs it as the content view. After that it fills the switches, sliders
 * and size fields from Prefs.sharedPreferences and only then attaches the listeners, so the
 * initial values do not reach them. The static listenersEnabled flag and the widthInput and
 * heightInput fields are shared with resetSizeInputs, which only works after onCreate has set
 * those fields.
 */
package xzr.PerfmonEnhanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import perfmon.app.AlphaSliderListener;
import perfmon.app.PrefTextWatcher;
import perfmon.core.Prefs;
import perfmon.app.RefreshSliderListener;
import perfmon.app.SizeRestoreClickListener;
import perfmon.app.SizeSliderListener;
import perfmon.app.SkipScreenClickListener;
import perfmon.app.databinding.SettingsBinding;

/**
 * Activity whose controls are each read from Prefs.sharedPreferences with an explicit default, so
 * a key that was never stored shows that default.
 */
public class SettingsView extends AppCompatActivity {
   public String tag="SettingsView";
   /**
    * Holds every view checked in onCreate; its rootView is what setContentView installs.
    */
   public SettingsBinding binding;
   /**
    * Preference keys for the fifteen display switches. Index i here, in switchDefaults and in the
    * sw array built in onCreate all refer to the same item; for example, index 6 is show_mincpubw
    * with default false. Reordering one array without the others binds switches to the wrong key.
    */
   public String[] switchKeys = {"show_cpufreq","show_cpuload","show_gpufreq","show_gpuload","show_cpubw","show_gpubw","show_mincpubw",
   "show_llcbw","show_m4m","show_thermal","show_mem","show_swap","show_batteryinfo","show_current","show_fps"};
   /**
    * Defaults used when a key in switchKeys has never been stored; only show_mincpubw,
    * show_batteryinfo and show_fps start off. The array needs at least as many entries as sw, or
    * the loop in onCreate throws ArrayIndexOutOfBoundsException.
    */
   public boolean[] switchDefaults = new boolean[] {true, true, true, true, true, true, false,
         true, true, true, true, true, false, true, false};
   // Cleared while the size inputs are filled in programmatically
   public static boolean listenersEnabled;

  /**
   * Assigned from the binding near the end of onCreate. Until then, locals of the same names in
   * onCreate shadow these fields, so they stay null, and resetSizeInputs dereferences them.
   */
  public TextInputEditText widthInput;
  public TextInputEditText  heightInput;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    View view = LayoutInflater.from(this).inflate(R.layout.settings, null, false);
    
    
    // Each required view is looked up in the inflated tree and null-checked before the next one.
    // The matching else at the bottom throws, so HeightInput is checked first and swThermal last.
    TextInputEditText heightInput = (TextInputEditText) view.findViewById(R.id.HeightInput);
      if (heightInput != null) {
          MaterialButton restoreBtn = (MaterialButton) view.findViewById(R.id.RestoreBtn);
            if (restoreBtn != null) {
              Slider setBGAlphaSlider = (Slider) view.findViewById(R.id.SetBGAlphaSlider);
                if (setBGAlphaSlider != null) {
                  Slider sizeMultipleSlider = (Slider) view.findViewById(R.id.SizeMultipleSlider);
                    if (sizeMultipleSlider != null) {
                      TextInputEditText widthInput = (TextInputEditText) view.findViewById(R.id.WidthInput);
                        if (widthInput != null) {
                          Slider refreshIntervalSlider = (Slider) view.findViewById(R.id.refreshIntervalSlider);
                            if (refreshIntervalSlider != null) {
                              SwitchMaterial reverseCurrent = (SwitchMaterial) view.findViewById(R.id.reverse_current);
                                if (reverseCurrent != null) {
                                  MaterialCardView settingsCard1 = (MaterialCardView) view.findViewById(R.id.settingscard1);
                                    if (settingsCard1 != null) {
                                      MaterialCardView settingsCard2 = (MaterialCardView) view.findViewById(R.id.settingscard2);
                                        if (settingsCard2 != null) {
                                          MaterialCardView settingsCard3 = (MaterialCardView) view.findViewById(R.id.settingscard3);
                                            if (settingsCard3 != null) {
                                              SwitchMaterial skipFirstScreen = (SwitchMaterial) view.findViewById(R.id.skip_first_screen);
                                                if (skipFirstScreen != null) {
                                                  SwitchMaterial swBackgroundAlive = (SwitchMaterial) view.findViewById(R.id.sw_backgroundalive);
                                                    if (swBackgroundAlive != null) {
                                                      SwitchMaterial swBattery = (SwitchMaterial) view.findViewById(R.id.sw_battery);
                                                        if (swBattery != null) {
                                                          SwitchMaterial swCpubw = (SwitchMaterial) view.findViewById(R.id.sw_cpubw);
                                                            if (swCpubw != null) {
                                                              SwitchMaterial swCpufreq = (SwitchMaterial) view.findViewById(R.id.sw_cpufreq);
                                                                if (swCpufreq != null) {
                                                                  SwitchMaterial swCpuload = (SwitchMaterial) view.findViewById(R.id.sw_cpuload);
                                                                    if (swCpuload != null) {
                                                                      SwitchMaterial swCurrent = (SwitchMaterial) view.findViewById(R.id.sw_current);
                                                                        if (swCurrent != null) {
                                                                          SwitchMaterial swFps = (SwitchMaterial) view.findViewById(R.id.sw_fps);
                                                                            if (swFps != null) {
                                                                              SwitchMaterial swGpubw = (SwitchMaterial) view.findViewById(R.id.sw_gpubw);
                                                                                if (swGpubw != null) {
                                                                                  SwitchMaterial swGpufreq = (SwitchMaterial) view.findViewById(R.id.sw_gpufreq);
                                                                                    if (swGpufreq != null) {
                                                                                      SwitchMaterial swGpuload = (SwitchMaterial) view.findViewById(R.id.sw_gpuload);
                                                                                        if (swGpuload != null) {
                                                                                          SwitchMaterial swLlcbw = (SwitchMaterial) view.findViewById(R.id.sw_llcbw);
                                                                                            if (swLlcbw != null) {
                                                                                              SwitchMaterial swM4m = (SwitchMaterial) view.findViewById(R.id.sw_m4m);
                                                                                                if (swM4m != null) {
                                                                                                 SwitchMaterial swMem = (SwitchMaterial) view.findViewById(R.id.sw_mem);
                                                                                                   if (swMem != null) {
                                                                                                     SwitchMaterial swMincpubw = (SwitchMaterial) view.findViewById(R.id.sw_mincpubw);
                                                                                                     if (swMincpubw != null) {
                                                                                                         SwitchMaterial swSwap = (SwitchMaterial) view.findViewById(R.id.sw_swap);
                                                                                                         if (swSwap != null) {
                                                                                                            SwitchMaterial swThermal = (SwitchMaterial) view.findViewById(R.id.sw_thermal);
                                                                                                            if (swThermal != null) {
                                                                                                               // The root is cast to ScrollView, so the layout's
                                                                                                               // top element must be one, or the cast throws
                                                                                                               // ClassCastException; the binding then exposes the
                                                                                                               // found views as fields used below.
                                                                                                               this.binding = new SettingsBinding((ScrollView) view, heightInput, restoreBtn, setBGAlphaSlider, sizeMultipleSlider, widthInput, refreshIntervalSlider, reverseCurrent, settingsCard1, settingsCard2, settingsCard3, skipFirstScreen, swBackgroundAlive, swBattery, swCpubw, swCpufreq, swCpuload, swCurrent, swFps, swGpubw, swGpufreq, swGpuload, swLlcbw, swM4m, swMem, swMincpubw, swSwap, swThermal);
                                                                                                               this.setContentView(this.binding.rootView);
                                                                                                               
  // After setContentView, these activity-level lookups search the installed hierarchy and find the
  // same widgets the binding holds. The order of sw must match switchKeys.
  SwitchMaterial skipScreen = (SwitchMaterial) findViewById(R.id.skip_first_screen);
  SwitchMaterial reverseCurrentSwitch = (SwitchMaterial) findViewById(R.id.reverse_current);
      SwitchMaterial[] sw = new SwitchMaterial[]{
      
        (SwitchMaterial) findViewById(R.id.sw_cpufreq),
        (SwitchMaterial) findViewById(R.id.sw_cpuload),
        (SwitchMaterial) findViewById(R.id.sw_gpufreq),
        (SwitchMaterial) findViewById(R.id.sw_gpuload),
        (SwitchMaterial) findViewById(R.id.sw_cpubw),
        (SwitchMaterial) findViewById(R.id.sw_gpubw),
        (SwitchMaterial) findViewById(R.id.sw_mincpubw),
        (SwitchMaterial) findViewById(R.id.sw_llcbw),
        (SwitchMaterial) findViewById(R.id.sw_m4m),
        (SwitchMaterial) findViewById(R.id.sw_thermal),
        (SwitchMaterial) findViewById(R.id.sw_mem),
        (SwitchMaterial) findViewById(R.id.sw_swap),
        (SwitchMaterial) findViewById(R.id.sw_battery),
        (SwitchMaterial) findViewById(R.id.sw_current),
        (SwitchMaterial) findViewById(R.id.sw_fps)};
        
  SwitchMaterial setBGAlive = (SwitchMaterial)findViewById(R.id.sw_backgroundalive);
  // The switch is checked only when the stored value is true; with no stored value, or false, it
  // keeps the state the layout gives it.
  boolean skip = Prefs.sharedPreferences.getBoolean("skip_first_screen", false);
  if (skip) skipScreen.setChecked(true);
  // Unlike the other switches, this one does not go through setupSwitch; its click handling is
  // left to SkipScreenClickListener.
  skipScreen.setOnClickListener(new SkipScreenClickListener(this,skipScreen, this));
  setupSwitch(reverseCurrentSwitch, "reverse_current",false);
  // The loop bound is sw.length, which is 15, so switchKeys and switchDefaults need at least 15
  // entries each.
  for (int i = 0; i < sw.length; i++)
  {
   setupSwitch(sw[i], switchKeys[i], switchDefaults[i]);
  }
  setupSwitch(setBGAlive, "set_background_alive",false);
  // Defaults apply when nothing is stored: a size of 0.8, an alpha of 255 and a refreshing delay
  // of 1000.
  float size = Prefs.sharedPreferences.getFloat("size_multiple", 0.8f);
  int alpha = Prefs.sharedPreferences.getInt("background_alpha", 255);
  int refresh = Prefs.sharedPreferences.getInt("refreshing_delay", 1000);
  // Each stored value must lie inside its slider's range and on a step, because Material's Slider
  // rejects values that do not. For example, refresh 1000 is 200 + 8 × 100 and alpha 255 is 255
  // steps of 1.
  this.setupSlider(this.binding.SizeMultipleSlider, 0.0f, 1.0f, 0.1f, size);
  this.setupSlider(this.binding.SetBGAlphaSlider, 0.0f, 255.0f, 1.0f, alpha);
  this.setupSlider(this.binding.refreshIntervalSlider, 200.0f, 3000.0f, 100.0f, refresh);
  // Change listeners are added only after setValue, so the initial values set above do not reach
  // them.
  this.binding.SizeMultipleSlider.addOnChangeListener(new SizeSliderListener(this,this));
  this.binding.SetBGAlphaSlider.addOnChangeListener(new AlphaSliderListener(this,this));
  this.binding.refreshIntervalSlider.addOnChangeListener(new RefreshSliderListener(this,this));
  this.widthInput = this.binding.WidthInput;
  this.heightInput = this.binding.HeightInput;
  // The flag is cleared while the stored sizes are written into both fields. It is left set
  // afterwards, and since it is static it is shared by every instance.
  SettingsView.listenersEnabled = false;
  // The stored sizes (-1 when none is stored) go in before the text watchers are attached, so
  // these writes do not reach window_width or window_height.
  this.widthInput.setText(String.valueOf(Prefs.sharedPreferences.getInt("window_width", -1)));
  this.heightInput.setText(String.valueOf(Prefs.sharedPreferences.getInt("window_height", -1)));
  SettingsView.listenersEnabled = true;
  this.widthInput.addTextChangedListener(new PrefTextWatcher(this,"window_width"));
  this.heightInput.addTextChangedListener(new PrefTextWatcher(this,"window_height"));
  this.binding.RestoreBtn.setOnClickListener(new SizeRestoreClickListener(this));
            }
          else{
          // Each else below pairs with one of the null checks above, innermost first. It throws
          // with the name of the missing view and stops onCreate before setContentView and before
          // any preference is read.
          throw new NullPointerException("Missing required view with ID: ".concat("swThermal"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swSwap"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swMincpubw"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swMem"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swM4m"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swLlcbw"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swGpuload"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swGpufreq"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swGpubw"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swFps"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swCurrent"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swCpuload"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swCpufreq"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swCpubw"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swBattery"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("swBackgroundalive"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("skipFirstScreen"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("settingscard3"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("settingscard2"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("settingscard1"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("reverseCurrent"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("refreshIntervalSlider"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("WidthInput"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("SizeMultipleSlider"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("SetBGAlphaSlider"));}
          }
          else{
          throw new NullPointerException("Missing required view with ID: ".concat("RestoreBtn"));}
          }
          else{
          // Outermost failure, reached when HeightInput, the first view checked, is absent; no
          // other lookup has run yet.
          throw new NullPointerException("Missing required view with ID: ".concat("HeightInput"));
          
          }
  
  }
  // Binds a switch to a boolean preference
  public final void setupSwitch(SwitchMaterial view, final String key, boolean defaultValue) {
  // The switch is only ever set to checked here, never unchecked, so a false value leaves whatever
  // state the layout gave it.
  boolean enabled = Prefs.sharedPreferences.getBoolean(key,defaultValue);
  if (enabled)
    view.setChecked(true);
  // By the time onClick runs, the switch has already toggled, so isChecked gives the new state: a
  // tap on an unchecked switch writes true. apply updates the in-memory preferences at once and
  // writes to disk in the background.
  view.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View clicked) {
      if (view.isChecked()) Prefs.sharedPreferences.edit().putBoolean(key,true).apply();
      else Prefs.sharedPreferences.edit().putBoolean(key,false).apply();
      }
    });
  }
   /**
    * The range and step are set before the value, so the value is checked against these bounds
    * rather than the slider's earlier ones.
    */
   public final void setupSlider(Slider view, float min, float max, float step, float initial) {
    view.setValueFrom(min);
    view.setValueTo(max);
    view.setStepSize(step);
    view.setValue(initial);    
  }
  /**
   * Static helper that writes -1, the value onCreate shows when no size is stored, into both size
   * fields with listenersEnabled cleared around the writes. It needs an instance whose onCreate
   * has assigned widthInput and heightInput; otherwise the first setText throws a
   * NullPointerException.
   */
  public static void resetSizeInputs(SettingsView settingsView) {
  listenersEnabled = false;
  settingsView.widthInput.setText("-1");
  settingsView.heightInput.setText("-1");
  // Set again only after both writes, which leaves the flag in the same state onCreate leaves it
  // in.
  listenersEnabled = true;
  }
}
