/*
 * Defines three boolean config flags for web view behaviour, each keyed by its string name and off
 * by default.
 */
package ads2;

import flags.ConfigFlag;

public final class WebViewFlags {

    public static ConfigFlag<Boolean> permissionDisabledFlag = ConfigFlag.define("gads:webview:permission:disabled", false);

    public static ConfigFlag<Boolean> adWebViewFactoryFlag = ConfigFlag.define(
            "gads:corewebview:adwebview_factory:enable", false);

    public static ConfigFlag<Boolean> javascriptEngineFlag =
            ConfigFlag.define("gads:corewebview:javascript_engine", false);
}
