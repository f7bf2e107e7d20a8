// Stand-in for the mobile-ads SDK's task on an ad uri: plain, lets the app's code run.
package ads2;

public interface UriTask {
}
