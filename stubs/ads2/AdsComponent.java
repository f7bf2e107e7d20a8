// Stand-in for the mobile-ads SDK's ads dependency component: plain, lets the app's code run.
package ads2;

public interface AdsComponent {
}
