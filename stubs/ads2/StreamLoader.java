// Stand-in for the mobile-ads SDK's loader of the ad stream: plain, lets the app's code run.
package ads2;

import java.io.InputStream;

public class StreamLoader {
    public final Object lock = new Object();
    public boolean started;
    public final ResultHolder<InputStream> result = new ResultHolder<>();
    public AdRequestParcel request;
    public StreamClient client;
}
