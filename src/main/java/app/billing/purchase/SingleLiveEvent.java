package app.billing.purchase;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that records that a value has been set before passing it on.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Sets pending before the parent's setValue runs, so the flag is already raised while the value is
     * passed on.
     */
    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }
}
