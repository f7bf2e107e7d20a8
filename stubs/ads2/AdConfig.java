// Stand-in for the mobile-ads SDK's ad configuration of a response: plain, lets the app's code run.
package ads2;

import java.util.Collection;

public class AdConfig {
    public String adKey;
    public Collection<String> templateIds;
    public Collection<String> customTemplateIds;
    public Object videoOptions;

    public String getAdKey() {
        return adKey;
    }
}
