// Stand-in for the mobile-ads SDK's ad parameters: plain, lets the app's code run.
package ads2;

public class AdParams {
}
