// Stand-in for the mobile-ads SDK's store of the ad settings (counts, limits, times, opt-in): plain, lets the app's code run.
package ads;

import org.json.JSONObject;

import ads2.AppSettings;

public interface SettingsStore {
    int getLimit();
    void setCount(int count);
    boolean isActive();
    void setEnabled(boolean enabled);
    long getStartTime();
    void setLimit(int limit);
    void putEntry(String key, String value, boolean flag);
    void setStartTime(long time);
    void reset();
    JSONObject toJson();
    AppSettings getAppSettings();
    long getEndTime();
    int getCount();
    void setOptedIn(boolean optedIn);
    void setEndTime(long time);
}
