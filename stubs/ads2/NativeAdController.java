// Stand-in for the mobile-ads SDK's controller of a native ad: plain, lets the app's code run.
package ads2;

import java.util.HashSet;
import java.util.Set;

public class NativeAdController {
    public final ClickHandler clickHandler = new ClickHandler();
    public final Set<NativeAdViewHolderDelegate> holders = new HashSet<>();

    public synchronized void unregisterHolder(NativeAdViewHolderDelegate holder) {
        holders.remove(holder);
    }
}
