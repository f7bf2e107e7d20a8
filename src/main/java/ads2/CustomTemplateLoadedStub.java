/*
 * Turns binder transactions for the custom template loaded listener descriptor into a direct
 * onCustomTemplateAdLoaded call. Only transaction code 1 is handled: it reads a binder, turns it
 * into a CustomTemplateAd, and casts this to CustomTemplateLoadedForwarder, so any subclass must
 * be of that type.
 */
package ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateLoadedStub extends BinderStub implements OnCustomTemplateAdLoadedListener {

    public CustomTemplateLoadedStub() { super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener"); }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other code is reported as unhandled by returning false.
        if (i != 1) { return false; }

        IBinder binder = parcel.readStrongBinder();
        CustomTemplateAd ad;
        if (binder == null) {
            ad = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            // queryLocalInterface yields the object itself when the binder lives in this process;
            // otherwise a proxy wraps the remote binder.
            ad = local instanceof CustomTemplateAd ? (CustomTemplateAd) local : new CustomTemplateAdProxy(binder);
        }
        ((CustomTemplateLoadedForwarder) this).onCustomTemplateAdLoaded(ad);
        parcel2.writeNoException();
        return true;
    }
}
