package palette;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

    public static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    /**
     * Stores value under the preference key that the string resource keyResId holds.
     */
    public static void putBooleanPref(Context context, int keyResId, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(keyResId), value).apply();
    }

    /**
     * The bitmap scaled to fit within width x height, keeping its proportions.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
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
