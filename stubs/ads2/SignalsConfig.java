// Stand-in for the mobile-ads SDK's configuration of the signals component: plain, lets the app's code run.
package ads2;

public class SignalsConfig {
    public Object settings;
}
