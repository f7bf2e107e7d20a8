package palette;

import android.app.Activity;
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
}
