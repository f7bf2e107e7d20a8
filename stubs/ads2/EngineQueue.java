// Stand-in for the mobile-ads SDK's queue of ready JS engine sessions: plain, lets the app's code run.
package ads2;

import java.util.ArrayDeque;
import java.util.Deque;

public class EngineQueue {
    public final Deque<AsyncResult> entries = new ArrayDeque<>();
}
