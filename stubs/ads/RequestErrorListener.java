// Stand-in for the mobile-ads SDK's error listener of a string request: plain, lets the app's code run.
package ads;

import ads2.ErrorListener;

public class RequestErrorListener implements ErrorListener {
    public RequestErrorListener(String url, ResultFuture future) {
    }
}
