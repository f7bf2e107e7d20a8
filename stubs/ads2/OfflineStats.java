// Stand-in for the mobile-ads SDK's statistics of the offline signal upload: plain, lets the app's code run.
package ads2;

public class OfflineStats {
    public int b;
    public int c;
    public boolean m;
}
