// Stand-in for the mobile-ads SDK's step that maps a value to the next asynchronous result: plain, lets the app's code run.
package ads2;

public interface AsyncTransform {
    AsyncResult apply(Object input) throws Exception;
}
