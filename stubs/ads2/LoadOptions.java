// Stand-in for the mobile-ads SDK's load options: plain, lets the app's code run.
package ads2;

public class LoadOptions {
}
