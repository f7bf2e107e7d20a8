// Stand-in for the mobile-ads SDK's slot of loaded ad content: plain, lets the app's code run.
package ads2;

public class ContentSlot {
    public boolean pending;
    public Object content;
}
