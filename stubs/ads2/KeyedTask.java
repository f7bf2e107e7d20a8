package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (a task keyed by the ad key): plain, lets the app's code run.
 */
public class KeyedTask<T> {
    public KeyedTask(String key, T task) {
    }
}
