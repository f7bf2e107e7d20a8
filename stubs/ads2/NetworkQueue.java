// Stand-in for the mobile-ads SDK's network request queue: plain, lets the app's code run.
package ads2;

import java.util.ArrayList;
import java.util.List;

public class NetworkQueue {
    public final List<BaseRequest> pending = new ArrayList<>();

    public NetworkQueue(FileCache cache, Network network) {
    }

    public void start() {
    }

    /** There is no ad server here: the request stays queued. */
    public synchronized void enqueue(BaseRequest request) {
        pending.add(request);
    }
}
