// Stand-in for the mobile-ads SDK's failure of a mediation adapter to load: plain, lets the app's code run.
package ads2;

public class AdapterLoadException extends Exception {
}
