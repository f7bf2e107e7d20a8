// Stand-in for the mobile-ads SDK's clock: plain, lets the app's code run.
package services;

public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
