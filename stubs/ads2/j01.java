// Stand-in for the mobile-ads SDK's interstitial ad service: plain, answers whether one is loaded.
package ads2;

import android.os.RemoteException;

public class j01 {
    public boolean loaded;

    public boolean j0() throws RemoteException {
        return loaded;
    }
}
