// Stand-in for the measurement SDK's consent settings: plain, lets the app's code run.
package measurement;

public class ConsentSettings {
    public final boolean analyticsAllowed;

    public ConsentSettings(boolean analyticsAllowed) {
        this.analyticsAllowed = analyticsAllowed;
    }

    /** "denied" denies analytics storage; anything else, or nothing, grants it. */
    public static ConsentSettings parse(String value) {
        return new ConsentSettings(!"denied".equals(value));
    }

    public boolean isAnalyticsAllowed() {
        return analyticsAllowed;
    }
}
