// Stand-in for the mobile-ads SDK's holder of the SDK's configuration flags: plain, lets the app's code run.
package ads2;

import android.content.Context;

public final class Flags {
    public static final Flag<Boolean> diskCacheEnabled = new Flag<>("disk_cache_enabled", false);
    public static final Flag<Boolean> bannerCallbacks = new Flag<>("banner_callbacks", false);
    public static final Flag<Boolean> extendedInfo = new Flag<>("extended_info", false);
    public static final Flag<Integer> extendedInfoMinVersion = new Flag<>("extended_info_min_version", 0);
    public static final Flag<Integer> STREAM_TIMEOUT_SECONDS = new Flag<>("stream_timeout_seconds", 10);
    public static final Flag<Boolean> trackResponseCodes = new Flag<>("track_response_codes", false);
    public static final Flag<Long> CONTEXT_INFO_TTL = new Flag<>("context_info_ttl_ms", 60000L);

    /** There is no flag service here: every flag keeps its default. */
    public static void initialize(Context context) {
    }
}
