// Stand-in for the mobile-ads SDK's entry of a provider set: plain, lets the app's code run.
package ads2;

public interface ProviderEntry {
}
