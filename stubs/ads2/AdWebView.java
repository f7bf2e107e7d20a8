// Stand-in for the mobile-ads SDK's ad web view: plain, lets the app's code run.
package ads2;

import org.json.JSONObject;

public interface AdWebView {
    void onPause();
    void setViewSpec(ViewSpec spec);
    AdWebViewClient getAdClient();
    void postMessage(String name, JSONObject message);
    void loadData(String data, String mimeType, String encoding);
    void setHost(AdSlot slot);
}
