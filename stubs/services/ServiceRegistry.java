// Stand-in for the mobile-ads SDK's registry of shared services (flags, clock, web views, utilities): plain, lets the app's code run.
package services;

import ads.SdkUtils;
import ads2.FlagReader;
import ads2.WebViewFactory;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final FlagReader flags = new FlagReader();
    public final Clock clock = new Clock();
    public final WebViewFactory webViewFactory = new WebViewFactory();
    public final SdkUtils utils = new SdkUtils();
}
