/*
 * Holds only the calls used here; the real binder interface extends IInterface and has others,
 * such as isBillingSupported and getPurchases.
 */
package billingservice;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the Play billing service's binder interface: the calls the billing client's tasks
 * make. DeviceBillingService answers them here.
 */
public interface InAppBillingService {
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
            String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle consumePurchaseExtraParams(int apiVersion, String packageName, String purchaseToken, Bundle extraParams)
            throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams)
            throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getSkuDetailsExtraParams(int apiVersion, String packageName, String type, Bundle skusBundle,
            Bundle extraParams) throws RemoteException;
}
