package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingservice.DeviceBillingService;
import billingservice.InAppBillingService;

/**
 * Stand-in for the Play billing client's internal client object: plain, holds the connection
 * settings the billing tasks read and posts their results to the UI thread. Its service is the
 * device's billing service stand-in, which answers unpaid.
 */
public class BillingClientImpl {
    /** Library version sent with each request. */
    public String libraryVersion = "3.0.3";
    public Context context;
    public InAppBillingService service;
    public int childDirected = 0;
    public boolean underAgeOfConsent = false;
    /** Consume with extra params (API 9). */
    public boolean consumeExtraParamsSupported = true;
    /** SKU details with extra params (API 10). */
    public boolean skuDetailsExtraParamsSupported = true;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(Context context) {
        this.context = context;
        this.service = new DeviceBillingService();
    }

    /** Posts to the UI thread. */
    public void postToUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
