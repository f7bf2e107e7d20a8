package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (the native-ad parser): plain, lets the app's code run.
 */
public class NativeAdParser {
}
