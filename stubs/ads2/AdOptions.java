// Stand-in for the mobile-ads SDK's ad options: plain, lets the app's code run.
package ads2;

public class AdOptions {
}
