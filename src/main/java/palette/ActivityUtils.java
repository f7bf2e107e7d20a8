package palette;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

/**
 * Static helpers shared by the screens.
 */
public class ActivityUtils {

    /**
     * The screen size of the last screen set up.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Per-screen setup; safe to call more than once.
     */
    public static void setupActivity(Activity activity) {
        displayMetrics = activity.getResources().getDisplayMetrics();
    }

    /**
     * Scales the bitmap down, keeping its aspect, to fit within maxWidth x maxHeight; a bitmap
     * that fits already is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Asks for the storage permission with request code 1; the answer goes to the activity's
     * onRequestPermissionsResult.
     */
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Frees the bitmap's pixels; null or already recycled bitmaps are left alone.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Whether the window feature (a Window.FEATURE_* number) is on for the activity's window.
     */
    public static boolean hasFeature(Context context, int feature) {
        return context instanceof Activity && ((Activity) context).getWindow().hasFeature(feature);
    }

    /**
     * Whether the store can reach the billing service: the device has a connected network.
     */
    public static boolean canPurchase(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        return canPurchase(context);
    }

    /**
     * Runs task on the main thread after delayMs; activity may be null.
     */
    public static void runDelayed(Activity activity, long delayMs, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
