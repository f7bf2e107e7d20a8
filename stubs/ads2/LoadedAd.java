package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (a loaded ad): plain, lets the app's code run.
 */
public class LoadedAd {
}
