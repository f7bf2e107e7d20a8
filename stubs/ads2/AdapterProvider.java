// Stand-in for the mobile-ads SDK's mediation adapter provider: plain, provides no adapters.
package ads2;

public class AdapterProvider {
}
