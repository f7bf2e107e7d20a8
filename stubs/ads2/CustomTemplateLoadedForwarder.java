// Stand-in for the mobile-ads SDK's receiver of loaded custom-template ads: plain, lets the app's code run.
package ads2;

public class CustomTemplateLoadedForwarder extends CustomTemplateLoadedStub {
    public CustomTemplateAd loadedAd;

    public void onCustomTemplateAdLoaded(CustomTemplateAd ad) {
        this.loadedAd = ad;
    }
}
