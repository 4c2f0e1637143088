/*
 * Keeps only the screen's root: the constructor takes all twenty-four cards and the infoList
 * layout in one fixed order but stores none of them.
 */
package perfmon.ui.databinding;

import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The system-info screen, its cards bound and checked by InfoChecker, which fills them through
 * the content view.
 */
public class InfoCheckerBinding {
	public final ScrollView rootView;

	/**
	 * Every card parameter is a CardBinding, so swapped arguments still compile; this order is
	 * what callers must keep.
	 */
	public InfoCheckerBinding(ScrollView rootView, CardBinding cardABI1, CardBinding cardABI2, CardBinding cardABIs,
			CardBinding cardBoardName, CardBinding cardBootloader, CardBinding cardBrandName,
			CardBinding cardBuildID, CardBinding cardBuildTags, CardBinding cardBuildTime,
			CardBinding cardBuildType, CardBinding cardBuildUser, CardBinding cardBuildhost,
			CardBinding cardDeviceName, CardBinding cardDisplayName, CardBinding cardFingerprint,
			CardBinding cardHardware, CardBinding cardManufacturer, CardBinding cardModelName,
			CardBinding cardProductName, CardBinding cardSDKINT, CardBinding cardVersionBase,
			CardBinding cardVersionCode, CardBinding cardVersionPatch, CardBinding cardVersionRelease,
			LinearLayoutCompat infoList) {
		this.rootView = rootView;
	}
}
