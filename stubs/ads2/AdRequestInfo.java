package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (ad request info): plain, lets the app's code run.
 */
public class AdRequestInfo {
}
