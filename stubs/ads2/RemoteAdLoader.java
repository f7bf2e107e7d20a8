// Stand-in for the mobile-ads SDK's binder-facing ad loader: plain, lets the app's code run.
package ads2;

import android.os.RemoteException;

public abstract class RemoteAdLoader {
    public abstract String getRemoteString() throws RemoteException;

    public abstract boolean isReady() throws RemoteException;

    public abstract void loadAdWithType(AdRequest request, int type) throws RemoteException;

    public abstract void loadAd(AdRequest request) throws RemoteException;

    public abstract String fetchRemoteString() throws RemoteException;
}
