// Stand-in for the mobile-ads SDK's client of the ad service: plain, lets the app's code run.
package ads2;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import errors.ErrorInfo;

public interface ServiceClient {
    void reportError(ErrorInfo error) throws RemoteException;

    void onFileReady(ParcelFileDescriptor file) throws RemoteException;
}
