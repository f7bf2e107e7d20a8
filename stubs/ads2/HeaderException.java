// Stand-in for the mobile-ads SDK's error reading a request's headers: plain, lets the app's code run.
package ads2;

public class HeaderException extends RuntimeException {
}
