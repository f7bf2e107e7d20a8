// Stand-in for the mobile-ads SDK's starter of a signal load: plain, lets the app's code run.
package ads2;

public interface SignalStarter {
    ResultHolder start(SignalRequest request);
}
