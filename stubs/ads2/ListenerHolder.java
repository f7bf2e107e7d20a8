// Stand-in for the mobile-ads SDK's holder of an ad listener: plain, lets the app's code run.
package ads2;

import java.util.concurrent.atomic.AtomicReference;

public class ListenerHolder {
    public final AtomicReference<AdListener> listener = new AtomicReference<>();
}
