// Stand-in for the mobile-ads SDK's receiver of exceptions: plain, lets the app's code run.
package ads2;

public interface ExceptionSink {
    void onException(Exception exception);
}
