// Stand-in for the mobile-ads SDK's future of an ad load: plain, lets the app's code run.
package ads2;

public class AdLoadFuture {
}
