// Stand-in for the mobile-ads SDK's interstitial ad service: plain, answers whether one is loaded.
package ads2;

import android.os.RemoteException;

public class InterstitialAdService {
    public boolean loaded;

    public boolean isLoaded() throws RemoteException {
        return loaded;
    }
}
