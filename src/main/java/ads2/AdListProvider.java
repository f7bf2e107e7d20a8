/*
 * Wraps a NativeAdController in a one-element list holding an already-completed future for it,
 * through one shared stateless instance.
 */
package ads2;

import com.google.android.gms.internal.ads.AdFutures;

import java.util.Collections;

public final class AdListProvider implements ValueMapper {
    public static final ValueMapper INSTANCE = new AdListProvider();

    @Override
    public final Object wrapView(Object obj) {
        return Collections.singletonList(AdFutures.immediate((NativeAdController) obj));
    }
}
