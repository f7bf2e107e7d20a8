// Stand-in for the mobile-ads SDK's network that sends the ad requests through a connection stack: plain, lets the app's code run.
package ads;

import android.content.Context;
import ads2.ConnectionStack;
import ads2.Network;

public class AdNetwork extends Network {
    public AdNetwork(Context context, ConnectionStack stack) {
        super(stack);
    }
}
