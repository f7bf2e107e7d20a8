package billingservice;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the Play billing client's helper: plain, logs and reads the service's response
 * bundles.
 */
public class BillingHelper {
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    /** RESPONSE_CODE from a service bundle: 6 (error) for no bundle or a value that is not an int, 0 if absent. */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    public static Bundle buildSkuDetailsParams(int childDirected, boolean underAgeOfConsent, String libraryVersion,
            String rewardToken, ArrayList skuEntries) {
        Bundle params = new Bundle();
        params.putString("playBillingLibraryVersion", libraryVersion);
        params.putInt("childDirected", childDirected);
        params.putBoolean("underAgeOfConsent", underAgeOfConsent);
        if (rewardToken != null) {
            params.putString("rewardToken", rewardToken);
        }
        return params;
    }
}
