// Stand-in for the mobile-ads SDK's ad load request: plain, lets the app's code run.
package ads2;

public class AdLoadRequest {
}
