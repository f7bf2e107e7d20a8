package wrapper;

/**
 * Stand-in for the Play services object unwrapper: plain, gives back the wrapped local object.
 */
public class ObjectUnwrapper {
    public static Object unwrap(WrappedObject wrapped) {
        return wrapped instanceof WrappedObject.Stub ? ((WrappedObject.Stub) wrapped).value : null;
    }
}
