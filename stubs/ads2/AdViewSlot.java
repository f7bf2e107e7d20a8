// Stand-in for the mobile-ads SDK's slot of a loaded ad view: plain, lets the app's code run.
package ads2;

public class AdViewSlot {
    public LoadedView loadedView;
}
