// Stand-in for the mobile-ads SDK's supplier of the cache directory: plain, lets the app's code run.
package ads2;

import android.content.Context;

public class DirectorySupplier<T> {
    public DirectorySupplier(Context context, int kind) {
    }
}
