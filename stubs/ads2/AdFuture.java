// Stand-in for the mobile-ads SDK's future of an ad part: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Future;

public interface AdFuture<T> extends Future<T> {
}
