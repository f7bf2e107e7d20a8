// Stand-in for the mobile-ads SDK's request-parcel builder: plain, lets the app's code run.
package ads2;

import android.content.Context;

public class RequestParcelBuilder {
    public static RequestParcel build(Context context, AdRequestData request) {
        return new RequestParcel();
    }
}
