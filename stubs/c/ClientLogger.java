// Stand-in for the mobile-ads SDK's client logger: plain, lets the app's code run.
package c;

import android.os.RemoteException;
import android.util.Log;

public class ClientLogger {
    public static void warn(String message, RemoteException e) {
        Log.w("Ads", message, e);
    }
}
