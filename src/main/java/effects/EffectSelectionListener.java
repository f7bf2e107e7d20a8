package effects;

import com.draralix.CameraLib.Preferences.ListItem;

import app.render.Effect;

/**
 * Switches the screen to the effect chosen in the effect list, and marks locked effects there.
 */
public class EffectSelectionListener implements ListItem.ItemCallback {
    public final EffectTabsController controller;

    public EffectSelectionListener(EffectTabsController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemSelected(ListItem item) {
        controller.setEffect((Effect) item.source);
    }

    @Override
    public boolean shouldShowLock(ListItem item, int pos) {
        return controller.isLocked(((Effect) item.source).name);
    }

    @Override
    public void onItemClicked(ListItem item) {
    }
}
