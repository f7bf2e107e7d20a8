// Stand-in for the mobile-ads SDK's HTTP connection stack: plain, lets the app's code run.
package ads2;

public class ConnectionStack {
}
