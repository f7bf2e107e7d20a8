package lifecycle;

/**
 * A part that follows its screen's lifecycle, started, stopped and destroyed with it, and put
 * back to its default choice by the settings' "reset to defaults".
 */
public interface Resettable {
    void start();
    void stop();
    void destroy();
    void reset();
}
