/*
 * Handles a tap on a locked seekbar preference by showing the unlock dialog for the feature key,
 * hosted by the presenter's activity. A completed reward unlocks that seekbar.
 */
package palette;

import android.view.View;

import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.CameraLib.store.AdManager;

/**
 * Click listener that prompts the user to unlock a locked feature.
 */
public class LockedClickListener implements View.OnClickListener {
    public final PalettePresenter owner;
    public final String key;
    public final Preference_Seekbar seekBar;

    public LockedClickListener(PalettePresenter owner, String key, Preference_Seekbar seekBar) {
        this.owner = owner;
        this.key = key;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        AdManager.showUnlockDialog(owner.activity, key, new AdManager.UnlockCallback() {
            @Override
            public void onRewarded() {
                seekBar.setLocked(false);
            }

            // Left empty, so choosing the store changes nothing in this listener.
            @Override
            public void onStoreRequested() {
            }
        });
    }
}
