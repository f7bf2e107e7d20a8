// Stand-in for the mobile-ads SDK's construction token: plain, lets the app's code run.
package common;

public class Token {
}
