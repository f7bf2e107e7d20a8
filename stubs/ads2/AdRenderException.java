// Stand-in for the mobile-ads SDK's failure to render an ad: plain, lets the app's code run.
package ads2;

public class AdRenderException extends Exception {
}
