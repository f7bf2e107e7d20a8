// Stand-in for the mobile-ads SDK's processor of native-ad JSON through the JS engine: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Executor;

public class NativeJsonProcessor {
    public EngineQueue engineQueue;
    public Executor executor;
}
