// Stand-in for the mobile-ads SDK's listener with the executor it runs on: plain, lets the app's code run.
package ads2;

public class ListenerEntry<T> {
}
