// Stand-in for the mobile-ads SDK's remote ad loader: plain, lets the app's code run.
package ads2;

import android.os.RemoteException;

public interface RemoteLoader {
    String fetchName() throws RemoteException;
}
