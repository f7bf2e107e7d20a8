// Stand-in for the mobile-ads SDK's banner dependency component: plain, lets the app's code run.
package ads2;

public interface BannerComponent {
    BannerConfig getConfig();

    EventBus getEventBus();
}
