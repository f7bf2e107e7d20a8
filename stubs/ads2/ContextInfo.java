// Stand-in for the mobile-ads SDK's context information: plain, lets the app's code run.
package ads2;

public class ContextInfo {
    public final String packageName;

    public ContextInfo(String packageName) {
        this.packageName = packageName;
    }
}
