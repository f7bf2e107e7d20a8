// Stand-in for the measurement SDK's app metadata: plain, lets the app's code run.
package measurement;

public class AppMetadata {
    public String appId;
    public String consentSettings;
}
