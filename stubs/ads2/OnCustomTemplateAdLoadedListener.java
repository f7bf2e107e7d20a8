// Stand-in for the mobile-ads SDK's listener for a loaded custom-template ad: plain, lets the app's code run.
package ads2;

public interface OnCustomTemplateAdLoadedListener {
}
