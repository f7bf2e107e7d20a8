// Stand-in for the mobile-ads SDK's ad request and its builder: plain, lets the app's code run.
package v2;

import ads2.AdRequestData;

public class d_2 {
    public final AdRequestData a = new AdRequestData();

    public d_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
