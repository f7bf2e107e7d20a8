// Stand-in for the mobile-ads SDK's network request queue: plain, lets the app's code run.
package ads2;

import java.util.ArrayList;
import java.util.List;

public class NetworkQueue {
    public final FileCache cache;
    public final Network network;
    public final List<BaseRequest> pending = new ArrayList<>();
    public boolean started;

    public NetworkQueue(FileCache cache, Network network) {
        this.cache = cache;
        this.network = network;
    }

    public void start() {
        started = true;
    }

    /** There is no ad server here: the request stays queued. */
    public synchronized void enqueue(BaseRequest request) {
        pending.add(request);
    }
}
