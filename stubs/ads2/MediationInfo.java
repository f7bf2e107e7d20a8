// Stand-in for the mobile-ads SDK's mediation information: plain, lets the app's code run.
package ads2;

public class MediationInfo {
}
