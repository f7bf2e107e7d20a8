package ads2;

import java.util.concurrent.Future;

/**
 * Stand-in for a mobile-ads SDK internal (a pending ad result): plain, lets the app's code run.
 */
public interface AdFuture<T> extends Future<T> {
}
