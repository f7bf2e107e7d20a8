// Stand-in for the mobile-ads SDK's rewarded video listener: plain, lets the app's code run.
// r0 = loaded, B = started, D = completed, s0 = rewarded, e0 = closed, g0 = left app, a0 = failed.
package h3;

import ads2.ie;

public interface RewardedVideoAdListener {
    void B();
    void D();
    void a0(int code);
    void e0();
    void g0();
    void h0();
    void r0();
    void s0(ie reward);
}
