// Stand-in for the mobile-ads SDK's verifier of result codes: plain, lets the app's code run.
package ads2;

public interface CodeVerifier {
    boolean isKnownCode(int code);
}
