// Stand-in for the mobile-ads SDK's registry of ad formats: plain, lets the app's code run.
package ads2;

public class FormatRegistry {
}
