package lifecycle;

/**
 * A part that follows its screen's lifecycle, started, stopped and destroyed with it.
 */
public interface Resettable {
    void start();
    void stop();
    void destroy();
}
