package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (an ad resource): plain, lets the app's code run.
 */
public class AdResource {
    public String id;
}
