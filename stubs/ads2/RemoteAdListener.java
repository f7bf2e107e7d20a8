// Stand-in for the mobile-ads SDK's ad listener in another process: plain, lets the app's code run.
package ads2;

import android.os.RemoteException;

public interface RemoteAdListener {
    void onErrorReported(RequestError error) throws RemoteException;

    void onErrorCode(int code) throws RemoteException;
}
