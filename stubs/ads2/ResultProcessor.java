// Stand-in for the mobile-ads SDK's processor of an ad result: plain, lets the app's code run.
package ads2;

public interface ResultProcessor {
    void process(Object value);
}
