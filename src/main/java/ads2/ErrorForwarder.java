/*
 * Passes a request error first to the owning AdEventRelay and then, when a remote listener was
 * given, to that listener twice: once with the whole error and once with only its code. Each
 * remote call catches its own RemoteException, so a failure in the first call still lets the
 * second one run.
 */
package ads2;

import adsutil.AdsLog;
import android.os.RemoteException;

public final class ErrorForwarder implements AdErrorListener {

    public final AdEventRelay owner;
    public final RemoteAdListener listener;

    public ErrorForwarder(AdEventRelay owner, RemoteAdListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void forwardError(RequestError error) {
        AdEventRelay owner = this.owner;
        RemoteAdListener listener = this.listener;
        owner.handleError(error);
        if (listener != null) {
            try {
                listener.onErrorReported(error);
            } catch (RemoteException e) {
                AdsLog.logRemoteError("#007 Could not call remote method.", e);
            }
        }
        if (listener != null) {
            try {
                listener.onErrorCode(error.code);
            } catch (RemoteException e2) {
                AdsLog.logRemoteError("#007 Could not call remote method.", e2);
            }
        }
    }
}
