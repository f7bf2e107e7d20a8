// Stand-in for the mobile-ads SDK's mapper of failures to request errors: plain, lets the app's code run.
package adsutil;

import ads2.AdLoadException;
import ads2.RequestError;

public final class ErrorMapper {
    public static RequestError toError(Throwable error) {
        return toRequestError(error, null);
    }

    /** An AdLoadException keeps its code (its place in ErrorCode); anything else is an internal error, 0. */
    public static RequestError toRequestError(Throwable error, Object details) {
        int code = error instanceof AdLoadException ? ((AdLoadException) error).code.ordinal() : 0;
        String message = error.getMessage();
        return new RequestError(code, message == null || message.isEmpty() ? "Internal error." : message);
    }
}
