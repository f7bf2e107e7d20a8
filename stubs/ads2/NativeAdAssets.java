package ads2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a mobile-ads SDK internal (a native ad's assets): plain, lets the app's code run.
 */
public class NativeAdAssets {
    public int templateId;
    public String customTemplateId;
    public String omidPartnerName;
    public double starRating;
    private final Map<String, String> assets = new HashMap<>();

    public synchronized int getTemplateId() {
        return templateId;
    }

    public synchronized String getCustomTemplateId() {
        return customTemplateId;
    }

    public synchronized void setAsset(String name, String value) {
        if (value == null) {
            assets.remove(name);
        } else {
            assets.put(name, value);
        }
    }
}
