// Stand-in for the mobile-ads SDK's size and type of an ad view: plain, lets the app's code run.
package ads2;

public class ViewSpec {
    public ViewSpec(int type, int width, int height, int flags) {
    }

    public static ViewSpec defaults() {
        return new ViewSpec(0, 0, 0, 0);
    }
}
