package palette;

import android.graphics.Bitmap;

import com.draralix.CameraLib.store.billing.BillingDataSource;

/**
 * Shared application state currently held as static fields.
 *
 * Holds palettes, billing data, flags and other global state.
 */
public class AppState {

    /**
     * Null until PalettePresenter.loadPalettes fills it from storage, from a clone of the
     * defaults, or with a single palette.
     */
    public static Palettes activePalettes;

    /**
     * The shown loaders hand out clones of this object rather than the instance itself.
     */
    public static Palettes defaultPalettes = new Palettes();

    // The app's default set, which reset restores. Its size is the editor's defaultPaletteCount.
    static {
        defaultPalettes.palettes.add(defaultPalettes.new Palette("Rainbow"));
        defaultPalettes.palettes.add(defaultPalettes.new Palette("Sunset", new int[]{0xFF2E1A47, 0xFFC0392B, 0xFFF39C12, 0xFFFFE082}));
        defaultPalettes.palettes.add(defaultPalettes.new Palette("Ocean", new int[]{0xFF001F3F, 0xFF0074D9, 0xFF7FDBFF}));
        defaultPalettes.palettes.add(defaultPalettes.new Palette("Forest", new int[]{0xFF0B3D0B, 0xFF2E7D32, 0xFFA5D6A7}));
        defaultPalettes.palettes.add(defaultPalettes.new Palette("Mono", new int[]{0xFF000000, 0xFFFFFFFF}));
    }

    public static Bitmap photoBitmap;

    public static boolean firstRun = true;

    public static BillingDataSource billingSource;             // for billing


    public static boolean showAds = false;

    public static boolean imageLoading = false;

    public static  boolean shouldZoomOnLoad = true;

    public static int maxItems=99;

    public static int defaultItems=98;

    /**
     * Evaluates to 99, the same as maxItems.
     */
    public static int initialItems=100 -1;

    public static int itemsPerRow=5;

    public static int startIndex=1;

    public static String fullVersionKey = "full.version";

    public static String removeAdsKey = "remove.ads";

    public static String advancedOptionsKey = "advanced.camera.options";

    /**
     * While false, the advanced camera options stay locked even with the full version.
     */
    public static boolean enabled = false;

    public static String allEffectsKey = "all.effects";

    public static String proFeatureKey = "pro.features";

    public static String watermarkFeatureKey = "remove.watermark";

    /**
     * The result code a screen ends with when it cannot open what it was started for.
     */
    public static int failedResultCode = 2;

    /**
     * VR mode is on (the camera screen draws for a headset), and the device can do it.
     */
    public static boolean vrMode = false;

    public static boolean vrAvailable = false;

    /**
     * The photo last saved, as the result screen shows it.
     */
    public static Bitmap resultBitmap = null;

    public static int savedCount = 0;

    public static String storeIntro;

    public static Bitmap thumbnail = null;

    public static Bitmap previewBitmap = null;

    public static int maxSize = 640;

    public static boolean naturallyLandscape = true;

    public static String versionName = "";

    /** Whether a picked photo goes through the crop screen before the editor opens. */
    public static boolean cropEnabled = true;

}
