// Stand-in for the mobile-ads SDK's settings manager that starts the SDK: plain, initialisation
// completes doing nothing.
package ads2;

import android.content.Context;
import android.os.RemoteException;

import wrapper.WrappedObject;

public class AdsSettingsManager {
    private static AdsSettingsManager instance;

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public Client client;
    public Object initStatus;

    public static synchronized AdsSettingsManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingsManager();
        }
        return instance;
    }

    public void ensureClient(Context context) {
        if (client == null) {
            client = new Client();
        }
    }

    public String getVersionString() {
        return "0";
    }

    /** The SDK's side of the manager; no ad service is behind it. */
    public class Client {
        public void setAdapterProvider(AdapterProvider provider) throws RemoteException {
        }

        /** Completes at once. */
        public void initialize() throws RemoteException {
            initializing = false;
            initialized = true;
        }

        public void registerInitListener(Object key, WrappedObject listener) throws RemoteException {
        }
    }
}
