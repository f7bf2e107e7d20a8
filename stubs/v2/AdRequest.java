// Stand-in for the mobile-ads SDK's ad request and its builder: plain, lets the app's code run.
package v2;

import ads2.AdRequestData;

public class AdRequest {
    public final AdRequestData requestData = new AdRequestData();

    public AdRequest(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
