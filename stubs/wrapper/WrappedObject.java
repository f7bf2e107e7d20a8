package wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Play services object wrapper passed across a binder: plain, holds a local
 * object.
 */
public interface WrappedObject extends IInterface {

    class Stub extends Binder implements WrappedObject {
        public final Object value;

        public Stub(Object value) {
            this.value = value;
        }

        public static WrappedObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof WrappedObject ? (WrappedObject) binder : new Stub(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
