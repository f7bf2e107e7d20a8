// Stand-in for the mobile-ads SDK's statistics of the offline signal upload: plain, lets the app's code run.
package ads2;

public class OfflineStats {
    public int first;
    public int second;
    // True sends mode 0 (the first, default value), false mode 2.
    public boolean defaultMode;
}
