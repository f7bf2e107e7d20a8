// Stand-in for the mobile-ads SDK's unwrapper of wrapped objects: plain, lets the app's code run.
package wrapper;

public final class ObjectUnwrapper {
    public static Object unwrap(WrappedObject wrapped) {
        return wrapped instanceof WrappedObject.Stub ? ((WrappedObject.Stub) wrapped).value : null;
    }
}
