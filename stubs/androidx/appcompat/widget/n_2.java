// Stand-in for the mobile-ads SDK's error listener of a string request (the code names it n_2 in appcompat's widget package): plain, lets the app's code run.
package androidx.appcompat.widget;

import ads.ResultFuture;
import ads2.ErrorListener;

public class n_2 implements ErrorListener {
    public n_2(String url, ResultFuture future) {
    }
}
