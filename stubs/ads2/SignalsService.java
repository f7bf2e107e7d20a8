// Stand-in for the mobile-ads SDK's signals service: plain, lets the app's code run.
package ads2;

public class SignalsService {
}
