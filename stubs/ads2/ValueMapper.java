// Stand-in for the mobile-ads SDK's mapper of native-ad values: plain, lets the app's code run.
package ads2;

public interface ValueMapper {
    Object wrapView(Object value);
}
