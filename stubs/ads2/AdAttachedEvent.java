// Stand-in for the mobile-ads SDK's event of an ad attached to its slot: plain, lets the app's code run.
package ads2;

public class AdAttachedEvent {
    public final PreparedAd ad;
    public final AdSlot slot;
    public final AttachDispatcher dispatcher;

    public AdAttachedEvent(PreparedAd ad, AdSlot slot, AttachDispatcher dispatcher) {
        this.ad = ad;
        this.slot = slot;
        this.dispatcher = dispatcher;
    }
}
