// Stand-in for the mobile-ads SDK's request-parcel builder: plain, lets the app's code run.
package ads2;

import android.content.Context;

public class bz0 {
    public static az0 a(Context context, x11 request) {
        return new az0();
    }
}
