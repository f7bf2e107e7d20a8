// Stand-in for the mobile-ads SDK's ad request: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.RequestOptions;

public class AdRequest {
    public RequestOptions options;
}
