// Stand-in for the mobile-ads SDK's store of ad sessions: plain, lets the app's code run.
package ads2;

public class SessionStore {
}
