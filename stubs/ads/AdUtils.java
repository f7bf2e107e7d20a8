package ads;

/**
 * Stand-in for a mobile-ads SDK internal (its utilities): plain, lets the app's code run.
 */
public class AdUtils {
}
