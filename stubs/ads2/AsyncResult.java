// Stand-in for the mobile-ads SDK's result of an asynchronous ad step: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Future;

public interface AsyncResult<T> extends Future<T> {
}
