// Stand-in for the mobile-ads SDK's ad request and its builder: plain, lets the app's code run.
package v2;

import ads2.x11;

public class AdRequest {
    public final x11 requestData = new x11();

    public AdRequest(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
