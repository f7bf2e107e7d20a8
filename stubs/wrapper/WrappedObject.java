// Stand-in for the mobile-ads SDK's object wrapper across binder calls: plain, lets the app's code run.
package wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface WrappedObject extends IInterface {
    /** Holds an object; only objects of this process are unwrapped. */
    class Stub extends Binder implements WrappedObject {
        private static final String DESCRIPTOR = "wrapper.WrappedObject";

        public final Object value;

        public Stub(Object value) {
            this.value = value;
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static WrappedObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof WrappedObject ? (WrappedObject) local : null;
        }
    }
}
