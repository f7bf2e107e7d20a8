package ads2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for a mobile-ads SDK internal (an ad's server configuration): plain, lets the app's code run.
 */
public class AdConfig {
    public String adKey;
    public Collection<String> templateIds = new ArrayList<>();
    public Collection<String> customTemplateIds = new ArrayList<>();
    public Object videoOptions;

    public String getAdKey() {
        return adKey;
    }
}
