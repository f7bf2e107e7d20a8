// Stand-in for the mobile-ads SDK's base of the mediation ad listeners: plain, lets the app's code run.
package ads2;

public interface AdListenerBase {
}
