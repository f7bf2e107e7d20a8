/*
 * Runs one of ten unrelated background jobs on call(), chosen by the kind that each constructor
 * fixes. Kinds 0 to 3 drive the billing service through a BillingClientImpl: buy intents,
 * consuming and acknowledging a purchase, and subscription replacement. Consume and acknowledge
 * return null and deliver their outcome by posting a runnable to the client's UI thread. Kinds 4
 * to 6 combine ad futures, caches and loaders, kinds 7 and 8 add view signals to URLs, and kind 9
 * bundles a measurement event. The three Object fields change meaning per kind, so each case casts
 * them back to the types its constructor took.
 */
package app.billing.sku;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ads2.AdAssembly;
import ads2.AdConfig;
import ads2.AdEncoding;
import ads2.AdFuture;
import ads2.AdLoaderProvider;
import ads2.AdRequestContext;
import ads2.AdRequestInfo;
import ads2.AdResource;
import ads2.AdResponse;
import ads2.AdResponseCache;
import ads2.AdServerResponse;
import ads2.CachedAd;
import ads2.KeyedTask;
import ads2.LoadedAd;
import ads2.SignalCollector;
import ads2.SignalException;

import app.billing.purchase.PurchaseCallback;

import billingservice.BillingHelper;
import billingservice.InAppBillingService;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.n1_2;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import logging.Log2;

import measurement.MeasurementChecks;
import measurement.MeasurementDatabase;
import measurement.MeasurementEvent;
import measurement.MeasurementService;

import org.json.JSONObject;

import wrapper.ObjectUnwrapper;
import wrapper.WrappedObject;

/**
 * Background task whose work is selected by {@link #kind}.
 */
public final class BillingTask implements Callable {

    /**
     * Field roles depend on kind; for example, client is a BillingClientImpl for kinds 0 to 3, an
     * AdFuture for kind 4 and a MeasurementService for kind 9.
     */
    public final Object payload;
    public final Object extra;
    public final Object client;
    /**
     * Only the constructors set this, to a value from 0 through 9, so the switch's default branch
     * is reached by kind 9 alone.
     */
    public final int kind;
    public BillingTask(BillingClientImpl client, SkuDetails payload, String extra) {
        this.kind = 0;
        this.client = client;
        this.payload = payload;
        this.extra = extra;
    }



    public BillingTask(BillingClientImpl client, PurchaseRecord payload,
                PurchaseCallback extra) {
        this.kind = 1;
        this.client = client;
        this.payload = payload;
        this.extra = extra;
    }
    public BillingTask(BillingClientImpl client, PurchaseInfo payload, PurchaseCallback extra) {
        this.kind = 2;
        this.client = client;
        this.payload = payload;
        this.extra = extra;}
    /**
     * Here extra is the snapshot and payload the new SkuDetails; in kind 0 payload is also
     * SkuDetails but extra is a type string.
     */
    public BillingTask(BillingClientImpl client, SkuSnapshot extra, SkuDetails payload) {
        this.kind = 3;
        this.client = client;
        this.extra = extra;
        this.payload = payload;}
    /**
     * The three futures are read in field order payload, extra, client, as request info, JSON and
     * resource.
     */
    public BillingTask(AdFuture payload, AdFuture extra, AdFuture client) {
        this.kind = 4;
        this.payload = payload;
        this.extra = extra;
        this.client = client;
    }

    /**
     * Here extra holds the resource future and client the JSON future, the reverse of kind 4.
     */
    public BillingTask(AdResponseCache payload, AdFuture extra, AdFuture client) {
        this.kind = 5;
        this.payload = payload;
        this.extra = extra;
        this.client = client;
    }

    public BillingTask(AdLoaderProvider payload, AdServerResponse extra, AdResponse client) {
        this.kind = 6;
        this.payload = payload;
        this.extra = extra;
        this.client = client;
    }


    public BillingTask(n1_2 payload, List extra, WrappedObject client) {
        this.kind = 7;
        this.payload = payload;
        this.extra = extra;
        this.client = client;
    }

    public BillingTask(n1_2 payload, Uri extra, WrappedObject client) {
        this.kind = 8;
        this.payload = payload;
        this.extra = extra;
        this.client = client;
    }

    public BillingTask(MeasurementService client, MeasurementEvent payload, String extra) {
        this.kind = 9;
        this.client = client;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:{
                BillingClientImpl billingClient = (BillingClientImpl) client;
                SkuDetails skuDetails = (SkuDetails) payload;
                String skuType = (String) extra;
                // The buy intent request is made at API version 3 with the caller's package name,
                // and whatever the service returns goes straight back to the caller of call().
                return billingClient.service.getBuyIntent(3, billingClient.context.getPackageName(), skuDetails.getSku(), skuType, null);
            }
            case 1:{
                BillingClientImpl billingClient = (BillingClientImpl) client;
                PurchaseRecord purchaseRecord = (PurchaseRecord) payload;
                PurchaseCallback callback = (PurchaseCallback) extra;
                String outToken = purchaseRecord.purchaseToken;
                String debugMessage = "";
                try {
                    // Capacity is sized to the prefix plus the token text; String.valueOf turns a
                    // null token into "null" rather than throwing.
                    StringBuilder logMessage = new StringBuilder("Consuming purchase with token: ".length() + String.valueOf(outToken).length());
                    logMessage.append("Consuming purchase with token: ");
                    logMessage.append(outToken);
                    BillingHelper.logVerbose("BillingClient", logMessage.toString());
                    int responseCode;
                    // When consumeExtraParamsSupported is set, consumePurchaseExtraParams at version
                    // 9 returns a Bundle with a code and a message. Otherwise consumePurchase at
                    // version 3 returns only an int, and debugMessage stays "".
                    if(billingClient.consumeExtraParamsSupported) {
                        InAppBillingService service = billingClient.service;
                        String packageName = billingClient.context.getPackageName();
                        // This reads consumeExtraParamsSupported again, so inside this branch the
                        // version is always added.
                        boolean sendVersion = billingClient.consumeExtraParamsSupported;
                        String libraryVersion = billingClient.libraryVersion;
                        Bundle extraParams = new Bundle();
                        if(sendVersion) {
                            extraParams.putString("playBillingLibraryVersion", libraryVersion);
                        }

                        Bundle response = service.consumePurchaseExtraParams(9, packageName, outToken, extraParams);
                        responseCode = response.getInt("RESPONSE_CODE");
                        debugMessage = BillingHelper.getDebugMessage(response, "BillingClient");
                    }else {
                        responseCode = billingClient.service.consumePurchase(3, billingClient.context.getPackageName(), outToken);
                    }
                    BillingResult billingResult = new BillingResult();
                    billingResult.responseCode = responseCode;
                    billingResult.debugMessage = debugMessage;


                    // Three outcomes are posted to the UI thread: CallbackRunnable with the result
                    // on code 0, FailureDelivery carrying the code on any other code, and
                    // CallbackRunnable with the exception if the service call throws.
                    if (responseCode == 0) {
                        billingClient.postToUiThread(new CallbackRunnable(callback, billingResult, outToken));
                    } else {
                        billingClient.postToUiThread(new FailureDelivery(responseCode, callback, billingResult, outToken));
                    }
                }catch(Exception error) {
                    billingClient.postToUiThread(new CallbackRunnable(error, callback, outToken));
                }

                // The consume outcome reaches callers only through the posted runnable, never
                // through this return value.
                return null;

            }
            case 2:{
                Bundle bundle;

                // Only the service call and its setup are guarded; a failure there posts
                // ErrorDelivery and ends the task.
                try {
                    BillingClientImpl billingClient = (BillingClientImpl) client;
                    InAppBillingService service = billingClient.service;
                    String packageName = billingClient.context.getPackageName();
                    PurchaseInfo purchaseInfo = (PurchaseInfo) this.payload;
                    String purchaseToken = purchaseInfo.purchaseToken;
                    String libraryVersion = billingClient.libraryVersion;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                    // Acknowledge is always sent at API version 9 with the library version,
                    // whatever consumeExtraParamsSupported holds.
                    bundle = service.acknowledgePurchase(9, packageName, purchaseToken, extraParams);
                }catch(Exception error) {
                    ((BillingClientImpl)client).postToUiThread(new ErrorDelivery(this, error));
                    return null;
                }
                // The code and message are read outside the try, so anything these helpers throw
                // leaves call() instead of reaching ErrorDelivery.
                int responseCode = BillingHelper.getResponseCode(bundle, "BillingClient");
                String billingDebugMessage = BillingHelper.getDebugMessage(bundle, "BillingClient");
                BillingClientImpl billingClient = (BillingClientImpl) client;
                // ResponseDelivery receives the parsed code and message on the UI thread whatever
                // the code is; success and failure are not split here as they are in kind 1.
                billingClient.postToUiThread(new ResponseDelivery(this, responseCode, billingDebugMessage));
                return null;
            }
            case 3:{
                BillingClientImpl billingClient = (BillingClientImpl) client;
                // Subscription replacement at API version 5. The old SKU id comes from the
                // snapshot's sku field, the new SKU from payload, and the type is fixed to "subs".
                return billingClient.service.getBuyIntentToReplaceSkus(5, billingClient.context.getPackageName(), Arrays.asList(new String[]{((SkuSnapshot)extra).sku}), ((SkuDetails) this.payload).getSku(), "subs", null);
            }
            case 4:{
                AdFuture requestInfoFuture = (AdFuture) this.payload;
                AdFuture jsonFuture = (AdFuture) this.extra;
                AdFuture resourceFuture = (AdFuture) this.client;
                // Each future's get() is called in turn, so the assembly is built only once all
                // three have yielded values, and an exception from any get() ends the task.
                return new AdAssembly((AdRequestInfo)requestInfoFuture.get(),(JSONObject)jsonFuture.get(),(AdResource)resourceFuture.get());
            }
            case 5:{
                AdResponseCache responseCache = (AdResponseCache) this.payload;
                AdFuture resourceFuture = (AdFuture) this.extra;
                AdFuture jsonFuture = (AdFuture) this.client;
                String resourceId = ((AdResource) resourceFuture.get()).id;
                JSONObject json = (JSONObject) jsonFuture.get();
                // The cache entry is keyed by the resource id, and that same id, encoded with
                // AdEncoding.charset, becomes the content of the returned stream.
                responseCache.entries.put(resourceId, new CachedAd((AdResource) resourceFuture.get(), json));
                return new ByteArrayInputStream(resourceId.getBytes(AdEncoding.charset));
            }
            case 6:{
                AdLoaderProvider loaderProvider = (AdLoaderProvider) this.payload;
                AdServerResponse serverResponse = (AdServerResponse) this.extra;
                AdResponse adResponse = (AdResponse) this.client;
                // The loader is created with a KeyedTask keyed by the config's ad key, which wraps
                // a CallbackRunnable over the same provider, server response and ad response; the
                // LoadedAd is then read from the loader's future.
                LoadedAd loadedAd = loaderProvider.factory.create(new AdRequestContext(serverResponse, adResponse, null),
                        new KeyedTask<>(((AdConfig) serverResponse.body.config).getAdKey(),
                                new CallbackRunnable(loaderProvider, serverResponse, adResponse))).future.get();
                // A null LoadedAd raises NullPointerException with this message instead of being
                // returned.
                Objects.requireNonNull(loadedAd, "Cannot return null from a non-@Nullable @Provides method");
                return loadedAd;
            }
            case 7:{
                n1_2 inputpayload = (n1_2) this.payload;
                List inputlist = (List) this.extra;
                WrappedObject inputclient = (WrappedObject) this.client;
                String viewSignals = "";
                // When the collector is null, viewSignals stays empty and the check below throws.
                SignalCollector collector = inputpayload.c.b;

                if(collector != null) {
                    viewSignals = collector.getViewSignals(inputpayload.b, (View) ObjectUnwrapper.unwrap(inputclient), null);
                }

                if(TextUtils.isEmpty(viewSignals)) {
                    throw new Exception("Failed to get view signals.");
                }

                ArrayList impressionUrls = new ArrayList<>();
                // Every input Uri yields exactly one output. Those passing n1_2.q6 are passed to
                // n1_2.p6 with "ms" and the signals; the others are logged and kept unchanged. For
                // example, two URIs in give two out.
                for (Uri uri : (List<Uri>) inputlist) {
                    if(!n1_2.q6(uri, n1_2.v, n1_2.w)) {
                        String uriText = String.valueOf(uri);
                        StringBuilder message = new StringBuilder(uriText.length() + 18);
                        message.append("Not a Google URL: ");
                        message.append(uriText);
                        Log2.warn(message.toString());
                        impressionUrls.add(uri);
                        continue;
                    }
                    impressionUrls.add(n1_2.p6(uri, "ms", viewSignals));
                }

                // This throws only when the input list itself is empty, because each input adds
                // one entry.
                if(impressionUrls.isEmpty()) {
                    throw new Exception("Empty impression URLs result.");
                }
                return impressionUrls;
            }

            case 8:{
                n1_2 outputpayload = (n1_2) this.payload;
                Uri inputUri = (Uri) this.extra;
                WrappedObject outputclient = (WrappedObject) this.client;

                try {
                    // On SignalException the error is logged and the original Uri is kept, so the
                    // check below then throws unless that Uri already carried an "ms" parameter.
                    inputUri = outputpayload.c.a(inputUri, outputpayload.b, (View) ObjectUnwrapper.unwrap(outputclient), null);
                }
                catch(SignalException signalException) {
                    Log2.error("", signalException);
                }

                // Success is judged only by whether an "ms" query parameter is present, not by its
                // value.
                if(inputUri.getQueryParameter("ms") == null) {
                    throw new Exception("Failed to append spam signals to click url.");
                }
                return inputUri;
            }

            default:{
                MeasurementService googleMeasurementpayload = (MeasurementService) this.client;
                // Initialization, registration, worker-thread and flag checks all run before
                // bundleEvent, and the result of bundleEvent is returned unchanged.
                googleMeasurementpayload.runtime.checkInitialized();
                MeasurementDatabase database = googleMeasurementpayload.runtime.database;
                MeasurementChecks.ensureRegistered(database);
                MeasurementEvent event = (MeasurementEvent) this.payload;
                String appName = (String) this.extra;
                database.checkOnWorkerThread();
                com.google.android.gms.measurement.internal.MeasurementFlags.check();
                return database.bundleEvent(event, appName);
            }
        }
    }

}
