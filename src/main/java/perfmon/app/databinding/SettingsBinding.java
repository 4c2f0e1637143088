/*
 * Holds the settings screen's root, its three sliders, both size inputs and its restore button.
 * The constructor takes every view of the layout, the three cards and eighteen switches included,
 * in one fixed order, but stores only these seven; no reference to the cards or switches is kept
 * here.
 */
package perfmon.app.databinding;

import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The settings screen's views, found and checked by SettingsView; it binds the switches through
 * the content view and the rest through these fields.
 */
public class SettingsBinding {
	public final ScrollView rootView;
	public final TextInputEditText HeightInput;
	public final MaterialButton RestoreBtn;
	public final Slider SetBGAlphaSlider;
	public final Slider SizeMultipleSlider;
	public final TextInputEditText WidthInput;
	public final Slider refreshIntervalSlider;

	/**
	 * Neighbouring parameters often share a type, as the three Slider and eighteen SwitchMaterial
	 * ones do, so swapped arguments still compile and bind the wrong view; callers must keep this
	 * exact order.
	 */
	public SettingsBinding(ScrollView rootView, TextInputEditText HeightInput, MaterialButton RestoreBtn,
			Slider SetBGAlphaSlider, Slider SizeMultipleSlider, TextInputEditText WidthInput,
			Slider refreshIntervalSlider, SwitchMaterial reverseCurrent, MaterialCardView settingscard1,
			MaterialCardView settingscard2, MaterialCardView settingscard3, SwitchMaterial skipFirstScreen,
			SwitchMaterial swBackgroundalive, SwitchMaterial swBattery, SwitchMaterial swCpubw,
			SwitchMaterial swCpufreq, SwitchMaterial swCpuload, SwitchMaterial swCurrent, SwitchMaterial swFps,
			SwitchMaterial swGpubw, SwitchMaterial swGpufreq, SwitchMaterial swGpuload, SwitchMaterial swLlcbw,
			SwitchMaterial swM4m, SwitchMaterial swMem, SwitchMaterial swMincpubw, SwitchMaterial swSwap,
			SwitchMaterial swThermal) {
		this.rootView = rootView;
		this.HeightInput = HeightInput;
		this.RestoreBtn = RestoreBtn;
		this.SetBGAlphaSlider = SetBGAlphaSlider;
		this.SizeMultipleSlider = SizeMultipleSlider;
		this.WidthInput = WidthInput;
		this.refreshIntervalSlider = refreshIntervalSlider;
	}
}
