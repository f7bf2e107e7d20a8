// Stand-in for the mobile-ads SDK's source of a banner loader's executor: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Executor;

public interface ExecutorSource {
    Executor getExecutor();
}
