// Stand-in for the mobile-ads SDK's reflective caller of the measurement SDK: plain, lets the app's code run.
package ads2;

import android.content.Context;

public interface ReflectiveCaller {
    Object invoke(String method, Context context);
}
