// Stand-in for the mobile-ads SDK's weak map key that compares throwables by identity: plain, lets the app's code run.
package ads2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class IdentityKey extends WeakReference<Throwable> {
    private final int hash;

    public IdentityKey(Throwable referent, ReferenceQueue<? super Throwable> queue) {
        super(referent, queue);
        this.hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof IdentityKey && get() != null && get() == ((IdentityKey) other).get();
    }
}
