/*
 * Checks the lock flow for a locked Preference_Seekbar. A feature is registered under the
 * advanced-options key, and a LockedClickListener is attached to the seekbar's lock button.
 * Pressing the lock opens a dialog, and declining it leaves the seekbar locked. A reward delivered
 * through AdManager's reward listener then unlocks the seekbar and activates the feature.
 */
package palette;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.CameraLib.store.AdManager;
import com.draralix.android.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ads2.RewardItem;
import app.billing.Feature;
import app.billing.FeatureManager;

@RunWith(RobolectricTestRunner.class)
public class LockedClickListenerTest {

    @Test
    public void aLockedSeekbarAsksToUnlockAndARewardUnlocksIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // AdManager is pointed at this activity before the lock is pressed.
        AdManager.currentActivity = activity;
        // the store knows the feature: an hour's unlock for an ad
        Feature feature = new Feature(activity, AppState.advancedOptionsKey);
        feature.nameResId = R.string.vignette;
        feature.changed = true;
        feature.hours = 1;
        FeatureManager.getInstance().features.add(feature);
        Preference_Seekbar seekbar = new Preference_Seekbar(activity);
        // The seekbar starts locked so that the lock button has something to unlock.
        seekbar.setLocked(true);

        seekbar.getLockBtn().setOnClickListener(new LockedClickListener(new PalettePresenter(activity),
                AppState.advancedOptionsKey, seekbar));
        seekbar.getLockBtn().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button and running the looper must leave the seekbar locked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seekbar.locked);

        // Delivering a reward directly unlocks the seekbar and makes the feature active.
        AdManager.rewardListener.onRewarded(new RewardItem());
        assertFalse(seekbar.locked);
        assertTrue(feature.isActive());
        // Removed because FeatureManager is a shared singleton.
        FeatureManager.getInstance().features.remove(feature);
    }
}
