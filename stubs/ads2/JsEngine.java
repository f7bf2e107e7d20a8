// Stand-in for the mobile-ads SDK's JS engine: plain, lets the app's code run.
package ads2;

public interface JsEngine extends MessageTarget {
    void registerHandler(String name, ParamSink handler);
}
