// Stand-in for the mobile-ads SDK's executor of ad work: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Executor;

public interface AdExecutor extends Executor {
}
