/*
 * Keeps one shared list of Feature objects and answers lock questions by sku. isUnlocked checks,
 * in order, the advanced-options switch, the full-version purchase, then the item's own active
 * state. Each lookup scans the list and uses the first matching sku.
 */
package app.billing;

import palette.AppState;
import app.billing.purchase.SingleLiveEvent;

import java.util.ArrayList;

public class FeatureManager {

    public static FeatureManager instance;
    public ArrayList<Feature> features;


    public FeatureManager() {
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        features = new ArrayList<>();
    }
    /**
     * Created on the first call and reused afterwards.
     */
    public static FeatureManager getInstance() {
        if(instance == null)
            instance = new FeatureManager();
        return instance;
    }

    public boolean isLocked(String sku) {
        return !isUnlocked(sku);
    }

    public boolean isUnlocked(String sku) {
        // While AppState.enabled is false, the advanced options stay locked even with the full
        // version; this sku comparison ignores case.
        if(!AppState.enabled && sku.equalsIgnoreCase(AppState.advancedOptionsKey))
            return false;

        if(isPurchased(AppState.fullVersionKey))
            return true;
        return isFeatureUnlocked(sku);
    }

    public Feature findFeature(String sku) {

        for( Feature f:features) {

            if( f.sku.equals(sku)) {
                return f;
            }

        }

        return null;
    }

    public boolean isPurchased(String key) {
        // An active full-version item, whether purchased or time-unlocked, makes every key count
        // as purchased.
        if(isFeatureUnlocked(AppState.fullVersionKey))
            return true;
        for(Feature item: features) {
            if(item.sku.equals(key)) {
                return item.purchased;
            }
        }
        return false;
    }

    public final boolean isFeatureUnlocked(String sku) {

        for(Feature feature: features) {
            if(feature.sku.equals(sku)) {
                return feature.isActive();
            }
        }
        // Skus not in the list count as locked.
        return false;
    }
}
