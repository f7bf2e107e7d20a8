// Stand-in for the mobile-ads SDK's source of settings snapshots: plain, lets the app's code run.
package ads2;

public interface SettingsSnapshotSource {
    Object snapshot();
}
