// Stand-in for the mobile-ads SDK's loaded ad content: plain, lets the app's code run.
package ads2;

public abstract class LoadedContent {
    public Object content;

    public abstract void display();
}
