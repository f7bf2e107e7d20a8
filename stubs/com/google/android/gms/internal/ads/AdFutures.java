// Stand-in for the mobile-ads SDK's obfuscated future helpers: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import ads2.AsyncResult;
import ads2.AsyncTransform;
import ads2.ResultHolder;

public final class AdFutures {
    /** A result that already holds the value. */
    public static AsyncResult immediate(Object value) {
        ResultHolder<Object> result = new ResultHolder<>();
        result.complete(value);
        return result;
    }

    /** Once input has its value, runs the transform on the executor and passes its result on. */
    public static AsyncResult transformAsync(AsyncResult input, AsyncTransform transform, Executor executor) {
        ResultHolder<Object> result = new ResultHolder<>();
        executor.execute(() -> {
            try {
                result.complete(transform.apply(input.get()).get());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }
}
