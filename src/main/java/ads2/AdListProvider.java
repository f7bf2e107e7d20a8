package ads2;

import com.google.android.gms.internal.ads.i3_2;

import java.util.Collections;

public final class AdListProvider implements ValueMapper {
    public static final ValueMapper INSTANCE = new AdListProvider();

    /**
     * Returns a one-element list, which cannot be modified.
     */
    @Override
    public final Object wrapView(Object obj) {
        return Collections.singletonList(i3_2.y((NativeAdController) obj));
    }
}
