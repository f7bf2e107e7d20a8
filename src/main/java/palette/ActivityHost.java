/*
 * Abstracts posting work to the UI thread and finishing an activity.
 */
package palette;

public interface ActivityHost {
    void runOnUiThread(Runnable r);
    void finish();
}
