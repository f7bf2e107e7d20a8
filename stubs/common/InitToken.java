// Stand-in for the mobile-ads SDK's initialisation token: plain, lets the app's code run.
package common;

public class InitToken {
}
