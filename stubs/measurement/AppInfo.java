// Stand-in for the measurement SDK's app record: plain, lets the app's code run.
package measurement;

public class AppInfo {
    public final String appInstanceId;

    public AppInfo(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }
}
