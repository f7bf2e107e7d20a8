/*
 * Provides a value chosen by the type given at construction: types 0 to 6 each build a new object
 * or return a constant, and any other type returns the shared main executor. defaultExecutor
 * throws rather than return null when AdExecutors.mainExecutor is unset, so a missing executor
 * fails at the call.
 */
package ads2;

import com.google.android.gms.internal.ads.RequestEvent;

public final class ServiceFactory implements ValueProvider {

    public final int type;

    public ServiceFactory(int i) {
        this.type = i;
    }

    public static TaskExecutor defaultExecutor() {
        TaskExecutor executor = AdExecutors.mainExecutor;
        if (executor == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return executor;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return new AdOptions();
            case 1:
                return new AdStateStore();
            case 2:
                return new FormatRegistry();
            case 3:
                return new SessionStore();
            case 4:
                return "native";
            case 5:
                // Type 5 gets a listener for the will-make, did-receive and failed network request
                // events.
                return new StageListener(RequestEvent.REQUEST_WILL_MAKE_NETWORK_REQUEST, RequestEvent.REQUEST_DID_RECEIVE_NETWORK_RESPONSE, RequestEvent.REQUEST_FAILED_TO_MAKE_NETWORK_REQUEST);
            case 6:
                return new ConfigStore();
            default:
                return defaultExecutor();
        }
    }
}
