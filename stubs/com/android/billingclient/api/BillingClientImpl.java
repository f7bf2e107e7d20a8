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
    public String b = "3.0.3";
    public Context e;
    public InAppBillingService f;
    public int j = 0;
    public boolean q = false;
    /** Consume with extra params (API 9). */
    public boolean l = true;
    /** SKU details with extra params (API 10). */
    public boolean m = true;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(Context context) {
        this.e = context;
        this.f = new DeviceBillingService();
    }

    /** Posts to the UI thread. */
    public void e(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
