// Stand-in for the mobile-ads SDK's shared executors of the ads code: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdExecutors {
    private static final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    public static final AdExecutor background = pool::execute;

    // Callbacks run on the thread that completes the result.
    public static final Executor callbackExecutor = Runnable::run;

    public static final TaskExecutor mainExecutor = new TaskExecutor(background);
}
