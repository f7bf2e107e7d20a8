// Stand-in for the mobile-ads SDK's ad in another process: plain, lets the app's code run.
package ads2;

import android.os.RemoteException;

public interface RemoteAd {
    String getName() throws RemoteException;
}
