// Stand-in for the mobile-ads SDK's tracker of request response codes: plain, lets the app's code run.
package ads2;

import java.util.regex.Pattern;

public class RequestCodeTracker {
    public static final Pattern CODE_PATTERN = Pattern.compile("Request failed with code (\\d+)");

    public final CodeStats codeStats = new CodeStats();
}
