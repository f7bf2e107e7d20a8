/*
 * Runnable that makes the store's shared feature adapter redraw its rows; the constructor argument
 * is ignored.
 */
package app.billing;

import com.draralix.CameraLib.store.StoreActivity;

public class RefreshAdapterTask implements Runnable {

    public RefreshAdapterTask(FeatureManager featureManager) {
    }

    @Override
    public void run() {
        StoreActivity.featureAdapter.notifyDataSetChanged();
    }
}
