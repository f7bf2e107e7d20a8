// Stand-in for the mobile-ads SDK's mapper of failures to ad errors: plain, lets the app's code run.
package common;

import adsutil.ErrorMapper;
import ads2.AdError;
import ads2.RequestError;

public final class AdErrors {
    public static AdError fromThrowable(Throwable error, Object context) {
        RequestError mapped = ErrorMapper.toError(error);
        return new AdError(mapped.code, mapped.message);
    }
}
