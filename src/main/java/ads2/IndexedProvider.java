/*
 * Supplies one of nine fixed bindings chosen by an integer index, so a single class can serve in
 * place of many separate providers.
 */
package ads2;

import java.util.Objects;

public final class IndexedProvider implements ValueProvider {
    public final int id;

    public IndexedProvider(int i) {
        this.id = i;
    }

    // Returns the binding selected by the index given at construction.
    @Override // ads.ObjectProvider
    public final Object get() {
        // Cases 0, 3, 4, 5 and 7 build a new object on each call, while 1 and 2 return fixed
        // strings.
        switch (this.id) {
            case 0:
                return new AdSettings();
            case 1:
                return "app_open_ad";
            case 2:
                return "banner";
            case 3:
                return new RequestTracker();
            case 4:
                return new StageListener(com.google.android.gms.internal.ads.RequestEvent.REQUEST_WILL_UPDATE_SIGNALS, com.google.android.gms.internal.ads.RequestEvent.REQUEST_DID_UPDATE_SIGNALS, com.google.android.gms.internal.ads.RequestEvent.REQUEST_FAILED_TO_UPDATE_SIGNALS);
            case 5:
                return new StageListener(com.google.android.gms.internal.ads.RequestEvent.REQUEST_WILL_PROCESS_RESPONSE, com.google.android.gms.internal.ads.RequestEvent.REQUEST_DID_PROCESS_RESPONSE, com.google.android.gms.internal.ads.RequestEvent.REQUEST_FAILED_TO_PROCESS_RESPONSE);
            case 6:
                return SignalDefaults.create();
            case 7:
                return new EventRegistry();
            default:
                // Any index outside 0 to 7, negatives included, lands here and returns the shared
                // background executor; if that static field is null, requireNonNull throws
                // NullPointerException.
                AdExecutor executor = AdExecutors.background;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                return executor;
        }
    }
}
