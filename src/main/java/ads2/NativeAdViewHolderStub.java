/*
 * Turns binder transactions for the native ad view holder delegate descriptor into calls on this
 * object, cast to NativeAdViewHolderDelegate. Code 1 passes a wrapped view to setView, code 2
 * detaches the delegate from its controller, and code 3 sets the controller's click-confirming
 * view; other codes return false. When both locks are held, the delegate is locked first and then
 * the controller.
 */
package ads2;

import adsutil.AdsLog;
import android.os.Parcel;
import android.view.View;
import wrapper.ObjectUnwrapper;
import wrapper.WrappedObject;

public abstract class NativeAdViewHolderStub extends BinderStub {

    public NativeAdViewHolderStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            ((NativeAdViewHolderDelegate) this).setView(WrappedObject.Stub.asInterface(parcel.readStrongBinder()));
        } else if (i != 2) {
            if (i != 3) {
                return false;
            }
            NativeAdViewHolderDelegate delegate = (NativeAdViewHolderDelegate) this;
            WrappedObject wrapped = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
            // Without a controller, code 3 does nothing, and a wrapped object that is not a View
            // is logged and ignored.
            synchronized (delegate) {
                if (delegate.controller != null) {
                    Object unwrapped = ObjectUnwrapper.unwrap(wrapped);
                    if (!(unwrapped instanceof View)) {
                        AdsLog.logWarning("Calling NativeAdViewHolderNonagonDelegate.setClickConfirmingView with wrong wrapped object");
                    } else {
                        NativeAdController controller = delegate.controller;
                        View view = (View) unwrapped;
                        synchronized (controller) {
                            controller.clickHandler.setClickConfirmingView(view);
                        }
                    }
                }
            }
        } else {
            NativeAdViewHolderDelegate delegate2 = (NativeAdViewHolderDelegate) this;
            // Unregistering and nulling under the delegate lock keeps a concurrent code 3 from
            // reaching a controller being detached; a second code 2 finds null and does nothing.
            synchronized (delegate2) {
                NativeAdController controller2 = delegate2.controller;
                if (controller2 != null) {
                    controller2.unregisterHolder(delegate2);
                    delegate2.controller = null;
                }
            }
        }
        // Every handled code replies with no exception, even when code 3 ignored its argument.
        parcel2.writeNoException();
        return true;
    }
}
