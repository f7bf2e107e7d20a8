/*
 * Supplies one shared VideoControllerSource that always returns null as its video controller.
 */
package ads2;

public final class NullVideoProvider implements VideoControllerSource {

    public static final VideoControllerSource INSTANCE = new NullVideoProvider();

    @Override
    public final VideoController getVideoController() {
        return null;
    }
}
