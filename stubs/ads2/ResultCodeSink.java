// Stand-in for the mobile-ads SDK's receiver of a banner loader's result codes: plain, lets the app's code run.
package ads2;

public interface ResultCodeSink {
    void reportResultCode(int code);
}
