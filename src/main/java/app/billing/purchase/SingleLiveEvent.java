package app.billing.purchase;

import androidx.lifecycle.p_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that records that a value has been set before passing it on.
 */
public class SingleLiveEvent<T> extends p_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Sets pending before the parent's i runs, so the flag is already raised while the value is
     * passed on.
     */
    @Override
    public void i(T t) {
        pending.set(true);
        super.i(t);
    }
}
