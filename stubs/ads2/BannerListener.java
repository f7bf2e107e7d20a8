// Stand-in for the mobile-ads SDK's banner listener in another process: plain, lets the app's code run.
package ads2;

import android.os.RemoteException;

public interface BannerListener {
    void onError(String message) throws RemoteException;

    void onAdInfo(Object first, Object second) throws RemoteException;

    void onAdInfoExtended(Object first, Object second, Object third) throws RemoteException;
}
