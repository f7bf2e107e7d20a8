// Stand-in for the mobile-ads SDK's ad listener: plain, lets the app's code run.
package ads2;

public interface AdListener {
}
