// Stand-in for the mobile-ads SDK's listener for a response: plain, lets the app's code run.
package ads2;

public interface ResponseListener<T> {
    void onResponse(T response);
}
