/*
 * Shows the device's build and OS properties from android.os.Build, one card per property, each
 * with a key and a value text. onCreate converts three sizes to pixels and logs them. It then
 * inflates the info_checker layout by hand, checks and binds each card, and wraps them all in an
 * InfoCheckerBinding whose root becomes the content view. Only after that does it fill each card's
 * key and value through setCardInfo, which finds cards through the activity's own view tree and so
 * depends on that order.
 */
package xzr.PerfmonEnhanced;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.textview.MaterialTextView;

import perfmon.ui.databinding.CardBinding;
import perfmon.ui.databinding.InfoCheckerBinding;

import java.util.Date;
import java.util.Locale;

public class InfoChecker extends AppCompatActivity {
    /**
     * Holds the root ScrollView, the per-card bindings and the list; it stays null until onCreate
     * assigns it.
     */
    public InfoCheckerBinding binding;

    /**
     * Static, so every instance shares them; each onCreate overwrites them with the current
     * display metrics, and they read zero before the first onCreate runs.
     */
    public static int
            Eight_dp, Sixteen_dp, Sixteen_sp;

    /**
     * Finds the card in the activity's content view, then its InfoKey and InfoValue children
     * inside that card, so every card can reuse the same child ids. resText is a string resource
     * id, so the key is localized, while text is shown as given. If resCard is not in the content
     * view, findViewById returns null and the next call throws NullPointerException; it must
     * therefore run after setContentView.
     */
    public final void setCardInfo(int resCard, int resText, String text) {
        CardView card = findViewById(resCard);
        MaterialTextView key = card.findViewById(R.id.InfoKey);
        key.setText(resText);
        MaterialTextView value = card.findViewById(R.id.InfoValue);
        value.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyDimension multiplies by the screen density and the cast truncates toward zero; at
        // density 2.625, 8 dp becomes 21.0 and so 21 px, while at density 1.33 it becomes 10.64
        // and so 10 px.
        Eight_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        Sixteen_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Sp units scale by scaledDensity, which also follows the user's font size setting, so
        // Sixteen_sp can differ from Sixteen_dp on the same screen.
        Sixteen_sp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // Writes the three computed pixel sizes to the log as name and value pairs under the
        // InfoChecker tag.
        String messageEightAndSixteen = "Eight_dp = ".concat(String.valueOf(Eight_dp)).concat(
                " Sixteen_dp = ").concat(String.valueOf(Sixteen_dp)).concat(" Sixteen_sp = ").concat(String.valueOf(Sixteen_sp));
        Log.i("InfoChecker", messageEightAndSixteen);

        // With no parent given, the root's XML layout attributes are not turned into LayoutParams
        // here; setContentView supplies them later.
        View view = LayoutInflater.from(this).inflate(R.layout.info_checker, null, false);
        int id;
        // Each block below follows one pattern: look the card up in the inflated tree, since the
        // activity has no content view yet, fail at once with the card's name if it is absent,
        // then bind it. The lookups run in alphabetical order of the ids.
        id = R.id.Card_ABI1;
        View CardABI1 = view.findViewById(id);
        if (CardABI1 == null) throw new NullPointerException("Missing required view with ID: ".concat("CardABI1"));
        CardBinding CardABI1Binding = CardBinding.bind(CardABI1);

        id = R.id.Card_ABI2;
        View CardABI2 = view.findViewById(id);
        if (CardABI2 == null) throw new NullPointerException("Missing required view with ID: ".concat("CardABI2"));
        CardBinding CardABI2Binding = CardBinding.bind(CardABI2);

        id = R.id.Card_ABIs;
        View CardABIs = view.findViewById(id);
        if (CardABIs == null) throw new NullPointerException("Missing required view with ID: ".concat("CardABIs"));
        CardBinding CardABIsBinding = CardBinding.bind(CardABIs);

        id = R.id.Card_BoardName;
        View CardBoardName = view.findViewById(id);
        if (CardBoardName == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBoardName"));
        CardBinding CardBoardNameBinding = CardBinding.bind(CardBoardName);

        id = R.id.Card_Bootloader;
        View CardBootloader = view.findViewById(id);
        if (CardBootloader == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBootloader"));
        CardBinding CardBootloaderBinding = CardBinding.bind(CardBootloader);

        id = R.id.Card_BrandName;
        View CardBrandName = view.findViewById(id);
        if (CardBrandName == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBrandName"));
        CardBinding CardBrandNameBinding = CardBinding.bind(CardBrandName);

        id = R.id.Card_BuildID;
        View CardBuildID = view.findViewById(id);
        if (CardBuildID == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBuildID"));
        CardBinding CardBuildIDBinding = CardBinding.bind(CardBuildID);

        id = R.id.Card_BuildTags;
        View CardBuildTags = view.findViewById(id);
        if (CardBuildTags == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBuildTags"));
        CardBinding CardBuildTagsBinding = CardBinding.bind(CardBuildTags);

        id = R.id.Card_BuildTime;
        View CardBuildTime = view.findViewById(id);
        if (CardBuildTime == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBuildTime"));
        CardBinding CardBuildTimeBinding = CardBinding.bind(CardBuildTime);

        id = R.id.Card_BuildType;
        View CardBuildType = view.findViewById(id);
        if (CardBuildType == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBuildType"));
        CardBinding CardBuildTypeBinding = CardBinding.bind(CardBuildType);

        id = R.id.Card_BuildUser;
        View CardBuildUser = view.findViewById(id);
        if (CardBuildUser == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBuildUser"));
        CardBinding CardBuildUserBinding = CardBinding.bind(CardBuildUser);

        id = R.id.Card_Buildhost;
        View CardBuildhost = view.findViewById(id);
        if (CardBuildhost == null) throw new NullPointerException("Missing required view with ID: ".concat("CardBuildhost"));
        CardBinding CardBuildhostBinding = CardBinding.bind(CardBuildhost);

        id = R.id.Card_DeviceName;
        View CardDeviceName = view.findViewById(id);
        if (CardDeviceName == null) throw new NullPointerException("Missing required view with ID: ".concat("CardDeviceName"));
        CardBinding CardDeviceNameBinding = CardBinding.bind(CardDeviceName);

        id = R.id.Card_DisplayName;
        View CardDisplayName = view.findViewById(id);
        if (CardDisplayName == null) throw new NullPointerException("Missing required view with ID: ".concat("CardDisplayName"));
        CardBinding CardDisplayNameBinding = CardBinding.bind(CardDisplayName);

        id = R.id.Card_Fingerprint;
        View CardFingerprint = view.findViewById(id);
        if (CardFingerprint == null) throw new NullPointerException("Missing required view with ID: ".concat("CardFingerprint"));
        CardBinding CardFingerprintBinding = CardBinding.bind(CardFingerprint);

        id = R.id.Card_Hardware;
        View CardHardware = view.findViewById(id);
        if (CardHardware == null) throw new NullPointerException("Missing required view with ID: ".concat("CardHardware"));
        CardBinding CardHardwareBinding = CardBinding.bind(CardHardware);

        id = R.id.Card_Manufacturer;
        View CardManufacturer = view.findViewById(id);
        if (CardManufacturer == null) throw new NullPointerException("Missing required view with ID: ".concat("CardManufacturer"));
        CardBinding CardManufacturerBinding = CardBinding.bind(CardManufacturer);

        id = R.id.Card_ModelName;
        View CardModelName = view.findViewById(id);
        if (CardModelName == null) throw new NullPointerException("Missing required view with ID: ".concat("CardModelName"));
        CardBinding CardModelNameBinding = CardBinding.bind(CardModelName);

        id = R.id.Card_ProductName;
        View CardProductName = view.findViewById(id);
        if (CardProductName == null) throw new NullPointerException("Missing required view with ID: ".concat("CardProductName"));
        CardBinding CardProductNameBinding = CardBinding.bind(CardProductName);

        id = R.id.Card_SDKINT;
        View CardSDKINT = view.findViewById(id);
        if (CardSDKINT == null) throw new NullPointerException("Missing required view with ID: ".concat("CardSDKINT"));
        CardBinding CardSDKINTBinding = CardBinding.bind(CardSDKINT);

        id = R.id.Card_VersionBase;
        View CardVersionBase = view.findViewById(id);
        if (CardVersionBase == null) throw new NullPointerException("Missing required view with ID: ".concat("CardVersionBase"));
        CardBinding CardVersionBaseBinding = CardBinding.bind(CardVersionBase);

        id = R.id.Card_VersionCode;
        View CardVersionCode = view.findViewById(id);
        if (CardVersionCode == null) throw new NullPointerException("Missing required view with ID: ".concat("CardVersionCode"));
        CardBinding CardVersionCodeBinding = CardBinding.bind(CardVersionCode);

        id = R.id.Card_VersionPatch;
        View CardVersionPatch = view.findViewById(id);
        if (CardVersionPatch == null) throw new NullPointerException("Missing required view with ID: ".concat("CardVersionPatch"));
        CardBinding CardVersionPatchBinding = CardBinding.bind(CardVersionPatch);

        id = R.id.Card_VersionRelease;
        View CardVersionRelease = view.findViewById(id);
        if (CardVersionRelease == null) throw new NullPointerException("Missing required view with ID: ".concat("CardVersionRelease"));
        CardBinding CardVersionReleaseBinding = CardBinding.bind(CardVersionRelease);

        id = R.id.InfoList;
        // The list container is kept as a plain layout rather than bound as a card.
        LinearLayoutCompat InfoList = view.findViewById(id);
        if (InfoList == null) throw new NullPointerException("Missing required view with ID: ".concat("InfoList"));

        // The cast requires the layout's root to be a ScrollView, or it throws ClassCastException.
        // Since all card arguments share one type, the compiler cannot catch two of them swapped
        // here, so this order must match the constructor's parameters.
        binding = new InfoCheckerBinding((ScrollView)view, CardABI1Binding, CardABI2Binding, CardABIsBinding, CardBoardNameBinding,
                CardBootloaderBinding, CardBrandNameBinding, CardBuildIDBinding, CardBuildTagsBinding, CardBuildTimeBinding,
                CardBuildTypeBinding, CardBuildUserBinding, CardBuildhostBinding, CardDeviceNameBinding, CardDisplayNameBinding,
                CardFingerprintBinding, CardHardwareBinding, CardManufacturerBinding, CardModelNameBinding, CardProductNameBinding,
                CardSDKINTBinding, CardVersionBaseBinding, CardVersionCodeBinding, CardVersionPatchBinding, CardVersionReleaseBinding,
                InfoList);

        // From this point the cards are reachable through the activity's findViewById, which each
        // setCardInfo call below relies on. The calls look the cards up again rather than using
        // the bindings just built.
        setContentView(binding.rootView);

        setCardInfo(R.id.Card_ProductName, R.string.Info_ProductName, Build.PRODUCT);
        setCardInfo(R.id.Card_Manufacturer, R.string.Info_Manufacturer, Build.MANUFACTURER);
        setCardInfo(R.id.Card_BrandName, R.string.Info_BrandName, Build.BRAND);
        setCardInfo(R.id.Card_ModelName, R.string.Info_ModelName, Build.MODEL);
        setCardInfo(R.id.Card_Hardware, R.string.Info_Hardware, Build.HARDWARE);
        setCardInfo(R.id.Card_BoardName, R.string.Info_BoardName, Build.BOARD);
        setCardInfo(R.id.Card_Bootloader, R.string.Info_Bootloader, Build.BOOTLOADER);
        setCardInfo(R.id.Card_ABI1, R.string.Info_ABI1, Build.CPU_ABI);
        setCardInfo(R.id.Card_ABI2, R.string.Info_ABI2, Build.CPU_ABI2);
        setCardInfo(R.id.Card_DeviceName, R.string.Info_DeviceName, Build.DEVICE);
        setCardInfo(R.id.Card_DisplayName, R.string.Info_DisplayName, Build.DISPLAY);
        setCardInfo(R.id.Card_Fingerprint, R.string.Info_Fingerprint, Build.FINGERPRINT);
        // Joins the supported ABIs, each followed by one space; for example {"arm64-v8a",
        // "armeabi-v7a"} gives "arm64-v8a armeabi-v7a " with a trailing space, and an empty array
        // gives an empty string.
        String[] ABIs = Build.SUPPORTED_ABIS;
        StringBuilder stringBuilder = new StringBuilder();
        for(String ABI : ABIs) {
            stringBuilder.append(ABI).append(' ');
        }
        setCardInfo(R.id.Card_ABIs, R.string.Info_ABIs, stringBuilder.toString());
        setCardInfo(R.id.Card_Buildhost, R.string.Info_Buildhost, Build.HOST);
        setCardInfo(R.id.Card_BuildID, R.string.Info_BuildID, Build.ID);
        setCardInfo(R.id.Card_BuildTags, R.string.Info_BuildTags, Build.TAGS);
        // Build.TIME is milliseconds since the epoch and is formatted in the default time zone
        // with a 24-hour clock. From N onward the ICU formatter is used with the default locale,
        // and below that java.text's formatter, whose pattern-only constructor also takes the
        // default locale. Either way the text has the form 2020-01-31 13:05:09.
        String BuildTime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Build.TIME)) : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Build.TIME));
        setCardInfo(R.id.Card_BuildTime, R.string.Info_BuildTime, BuildTime);
        setCardInfo(R.id.Card_BuildType, R.string.Info_BuildType, Build.TYPE);
        setCardInfo(R.id.Card_BuildUser, R.string.Info_BuildUser, Build.USER);
        /* BASE_OS API = MARSHMALLOW */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCardInfo(R.id.Card_VersionBase, R.string.Info_VersionBase, Build.VERSION.BASE_OS);
        }
        // CODENAME and RELEASE are strings shown exactly as the system reports them.
        setCardInfo(R.id.Card_VersionCode, R.string.Info_VersionCode, Build.VERSION.CODENAME);
        setCardInfo(R.id.Card_VersionRelease, R.string.Info_VersionRelease, Build.VERSION.RELEASE);
        /* Security patch API = MARSHMALLOW */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCardInfo(R.id.Card_VersionPatch, R.string.Info_VersionPatch, Build.VERSION.SECURITY_PATCH);
        }


        // SDK_INT is an int, so it is turned into its decimal string first; API level 33, for
        // example, shows as "33".
        setCardInfo(R.id.Card_SDKINT, R.string.Info_SDKINT, String.valueOf(Build.VERSION.SDK_INT));


    }
}
