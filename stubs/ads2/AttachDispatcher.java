// Stand-in for the mobile-ads SDK's dispatcher of ad-attached events: plain, lets the app's code run.
package ads2;

public interface AttachDispatcher {
    void dispatch(AdAttachedEvent event);
}
