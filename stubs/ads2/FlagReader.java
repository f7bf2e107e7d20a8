// Stand-in for the mobile-ads SDK's reader of configuration flags: plain, lets the app's code run.
package ads2;

public class FlagReader {
    public <T> T get(Flag<T> flag) {
        return flag.value;
    }
}
