// Stand-in for the mobile-ads SDK's statistics of response codes: plain, lets the app's code run.
package ads2;

import java.util.HashMap;
import java.util.Map;

public class CodeStats {
    public final Object lock = new Object();
    public long time;
    public final Map<Integer, Integer> counts = new HashMap<>();

    public void recordCode(int code) {
        synchronized (lock) {
            counts.merge(code, 1, Integer::sum);
        }
    }
}
