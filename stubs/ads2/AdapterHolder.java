// Stand-in for the mobile-ads SDK's holder of a mediation adapter and its listener: plain, lets the app's code run.
package ads2;

public class AdapterHolder<A, L> {
}
