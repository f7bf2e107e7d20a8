/*
 * Declares one callback that receives a string and a Bundle.
 */
package ads2;

import android.os.Bundle;

public interface BundleEventListener {
    void onBundleEvent(String str, Bundle bundle);
}
