// Stand-in for the mobile-ads SDK's ad request and its builder: plain, lets the app's code run.
package v2;

import ads2.x11;

public class d_2 {
    public final x11 a = new x11();

    public d_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
