/*
 * Checks FeatureManager's lock rules against Feature objects added straight to the singleton's
 * feature list. A purchased full version unlocks every key except advanced options, which also
 * need AppState.enabled, and a timed unlock lasts only until its end time. tearDown drops the
 * singleton and clears the static flag so each test starts fresh.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import palette.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FeatureManager's unlock rules over its registered features. */
@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {
    /**
     * JUnit builds a new test object for each test, and tearDown has nulled the instance by then,
     * so each test gets a new manager.
     */
    private final FeatureManager manager = FeatureManager.getInstance();

    @After
    public void tearDown() {
        FeatureManager.instance = null;
        AppState.enabled = false;
    }

    private Feature register(String sku) {
        Feature feature = new Feature(RuntimeEnvironment.getApplication(), sku);
        manager.features.add(feature);
        return feature;
    }

    @Test
    public void fullVersionUnlocksEveryKeyButAdvancedOptionsNeedEnabled() {
        Feature full = register(AppState.fullVersionKey);
        register(AppState.allEffectsKey);
        assertTrue(manager.isLocked(AppState.allEffectsKey));
        // A key with no registered feature counts as locked.
        assertTrue("unknown keys are locked", manager.isLocked(AppState.removeAdsKey));

        full.purchased = true;
        assertTrue(manager.isUnlocked(AppState.allEffectsKey));
        assertTrue(manager.isUnlocked(AppState.removeAdsKey));
        assertTrue(manager.isLocked("Advanced.Camera.Options"));

        AppState.enabled = true;
        assertTrue(manager.isUnlocked(AppState.advancedOptionsKey));
    }

    @Test
    public void timedUnlockHoldsUntilItsEndTime() {
        Feature full = register(AppState.fullVersionKey);
        Feature effects = register(AppState.allEffectsKey);
        effects.unlocked = true;
        // 60000 ms puts the end one minute ahead.
        effects.endTime = System.currentTimeMillis() + 60000;
        assertTrue(manager.isUnlocked(AppState.allEffectsKey));
        // An unlocked feature opens only its own key; only the full version opens the other keys.
        assertTrue("only the full version unlocks other keys", manager.isLocked(AppState.removeAdsKey));

        full.unlocked = true;
        full.endTime = effects.endTime;
        assertTrue(manager.isUnlocked(AppState.removeAdsKey));

        // Once both end times have passed, both keys lock, and the check is expected to clear the
        // expired feature's unlocked flag.
        full.endTime = effects.endTime = System.currentTimeMillis() - 1;
        assertTrue(manager.isLocked(AppState.allEffectsKey));
        assertTrue(manager.isLocked(AppState.removeAdsKey));
        assertFalse(effects.unlocked);
    }
}
