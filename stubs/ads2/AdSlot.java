// Stand-in for the mobile-ads SDK's slot of a prepared ad: plain, lets the app's code run.
package ads2;

public class AdSlot {
    public PreparedAd preparedAd;
    public AttachDispatcher dispatcher;
}
