package ads2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a mobile-ads SDK internal (the ad response encoding): plain, lets the app's code run.
 */
public class AdEncoding {
    public static final Charset charset = StandardCharsets.UTF_8;
}
