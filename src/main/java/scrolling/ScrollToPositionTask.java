package scrolling;

import com.draralix.CameraLib.Preferences.Horizontal_items;

/**
 * Scrolls a strip's list so the item at position shows.
 */
public class ScrollToPositionTask implements Runnable {
    public final Horizontal_items strip;
    public final int position;

    public ScrollToPositionTask(Horizontal_items strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void run() {
        strip.recyclerView.scrollToPosition(position);
    }
}
