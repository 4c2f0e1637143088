/*
 * Holds the main screen's root, its name and version texts, nine buttons and thirteen hint texts.
 * The hints line up one to one with the flags in SupportFlags, ramHint standing for memSupported.
 * The constructor takes every view of the layout in one fixed order, cautionImage and hintImage
 * included, but keeps no reference to the two images.
 */
package perfmon.core.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The main screen's views, found and checked by MainActivity; the two images are only shown.
 */
public class MainLayout {
	public final ScrollView rootView;
	public final TextView appNameText;
	public final TextView appVersionText;
	/**
	 * authorBtn, customBtn, gitHubLinkBtn, pathBtn, settingsBtn and sysInfoBtn share their names
	 * with the IntentClickListener subclasses; preauthorBtn, sElinuxBtn and showWindowBtn share
	 * theirs with the listeners that act in place instead of opening a screen.
	 */
	public final MaterialButton authorBtn;
	public final MaterialTextView batteryHint;
	public final MaterialTextView cpuFreqHint;
	public final MaterialTextView cpuLoadHint;
	public final MaterialTextView cpuBwHint;
	public final MaterialTextView currentHint;
	public final MaterialButton customBtn;
	public final MaterialTextView fpsHint;
	public final MaterialTextView gpuFreqHint;
	public final MaterialTextView gpuLoadHint;
	public final MaterialTextView gpuBwHint;
	public final MaterialButton gitHubLinkBtn;
	public final MaterialTextView llcBwHint;
	public final MaterialButton pathBtn;
	public final MaterialButton preauthorBtn;
	public final MaterialTextView ramHint;
	public final MaterialButton sElinuxBtn;
	public final MaterialButton settingsBtn;
	public final MaterialButton showWindowBtn;
	public final MaterialButton sysInfoBtn;
	public final MaterialTextView thermalHint;
	public final MaterialTextView m4mFreqHint;

	/**
	 * Twenty-seven parameters, many of the same MaterialButton or MaterialTextView type, so
	 * arguments passed out of order still compile and bind the wrong view; callers must keep this
	 * exact order.
	 */
	public MainLayout(ScrollView rootView, TextView appNameText, TextView appVersionText,
			MaterialButton authorBtn, MaterialTextView batteryHint, MaterialTextView cpuFreqHint,
			MaterialTextView cpuLoadHint, MaterialTextView cpuBwHint, ImageView cautionImage,
			MaterialTextView currentHint, MaterialButton customBtn, MaterialTextView fpsHint,
			MaterialTextView gpuFreqHint, MaterialTextView gpuLoadHint, MaterialTextView gpuBwHint,
			MaterialButton gitHubLinkBtn, ImageView hintImage, MaterialTextView llcBwHint,
			MaterialButton pathBtn, MaterialButton preauthorBtn, MaterialTextView ramHint,
			MaterialButton sElinuxBtn, MaterialButton settingsBtn, MaterialButton showWindowBtn,
			MaterialButton sysInfoBtn, MaterialTextView thermalHint, MaterialTextView m4mFreqHint) {
		this.rootView = rootView;
		this.appNameText = appNameText;
		this.appVersionText = appVersionText;
		this.authorBtn = authorBtn;
		this.batteryHint = batteryHint;
		this.cpuFreqHint = cpuFreqHint;
		this.cpuLoadHint = cpuLoadHint;
		this.cpuBwHint = cpuBwHint;
		this.currentHint = currentHint;
		this.customBtn = customBtn;
		this.fpsHint = fpsHint;
		this.gpuFreqHint = gpuFreqHint;
		this.gpuLoadHint = gpuLoadHint;
		this.gpuBwHint = gpuBwHint;
		this.gitHubLinkBtn = gitHubLinkBtn;
		this.llcBwHint = llcBwHint;
		this.pathBtn = pathBtn;
		this.preauthorBtn = preauthorBtn;
		this.ramHint = ramHint;
		this.sElinuxBtn = sElinuxBtn;
		this.settingsBtn = settingsBtn;
		this.showWindowBtn = showWindowBtn;
		this.sysInfoBtn = sysInfoBtn;
		this.thermalHint = thermalHint;
		this.m4mFreqHint = m4mFreqHint;
	}
}
