/*
 * Answers the effect list's name queries by a linear scan of the inherited effects: a name is
 * supported when the scan finds it, and locked only when it is an EffectItem marked locked and the
 * all-effects key is still locked.
 */
package effects;

import app.billing.FeatureManager;
import app.camera2.CameraActivity2;
import app.camera2.SettingsPanel;
import app.render.Effect;
import palette.AppState;

/**
 * The screen's effect tabs: the effects of effects.json, of which those marked locked need the
 * all-effects unlock.
 */
public class EffectTabsController extends SettingsPanel {

    public EffectTabsController(CameraActivity2 activity) {
        super(activity);
    }

    /**
     * The first effect whose name matches wins; the result is null when none matches.
     */
    public Effect findEffect(String name) {
        for (Effect effect : effects) {
            if (effect.name.equals(name))
                return effect;
        }
        return null;
    }

    @Override
    public boolean isEffectSupported(String effectName) {
        return findEffect(effectName) != null;
    }

    @Override
    public boolean isLocked(String effectName) {
        Effect effect = findEffect(effectName);
        return effect instanceof EffectItem && ((EffectItem) effect).locked
                && FeatureManager.getInstance().isLocked(AppState.allEffectsKey);
    }
}
