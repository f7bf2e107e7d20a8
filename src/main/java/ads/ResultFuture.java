/*
 * A typed result holder that ByteRequest completes with its response string.
 */
package ads;

import ads2.ResultHolder;
import compat.Emitter;

public final class ResultFuture<T> extends ResultHolder<T> {
    public ResultFuture(Emitter emitter) {
    }

}
