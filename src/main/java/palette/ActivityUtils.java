package palette;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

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
