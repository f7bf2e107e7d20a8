// Stand-in for the mobile-ads SDK's loader of ad signals: plain, lets the app's code run.
package ads2;

public class SignalLoader {
    public final Object lock = new Object();
    public int state;
    public boolean started;
    public final ResultHolder<Object> future = new ResultHolder<>();
    public SignalRequest request;
    public final LoadTimer timer = new LoadTimer();
}
