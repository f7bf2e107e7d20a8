// Stand-in for the mobile-ads SDK's "ad finished" callback as the screens subclass it: plain,
// onAdFinished() runs the screen's onComplete().
package ads2;

public abstract class AdCallback implements AdFinishedListener {
    public AdCallback(int kind) {
    }

    public abstract void onComplete();

    @Override
    public void onAdFinished() {
        onComplete();
    }
}
