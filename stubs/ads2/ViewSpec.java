// Stand-in for the mobile-ads SDK's size and type of an ad view: plain, lets the app's code run.
package ads2;

public class ViewSpec {
    public final int type;
    public final int width;
    public final int height;
    public final int flags;

    public ViewSpec(int type, int width, int height, int flags) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    public static ViewSpec defaults() {
        return new ViewSpec(0, 0, 0, 0);
    }
}
