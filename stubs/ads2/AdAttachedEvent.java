// Stand-in for the mobile-ads SDK's event of an ad attached to its slot: plain, lets the app's code run.
package ads2;

public class AdAttachedEvent {
    public AdAttachedEvent(PreparedAd ad, AdSlot slot, AttachDispatcher dispatcher) {
    }
}
