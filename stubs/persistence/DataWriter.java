// Stand-in for the mobile-ads SDK's writer of data snapshots: plain, lets the app's code run.
package persistence;

public class DataWriter {
    public FileStore fileStore;
}
