// Stand-in for the mobile-ads SDK's obfuscated banner loader: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.view.ViewGroup;

import ads2.BannerAd;
import ads2.EventSink;
import ads2.ExecutorSource;
import ads2.ResultCodeSink;

public abstract class BannerLoader {
    public Object pendingLoad;
    public ExecutorSource executors;
    public ResultCodeSink resultSink;
    public BannerAd currentAd;
    public ViewGroup container;
    public Object listeners;
    public EventSink eventSink;

    // The name of the source the banner view came from.
    public abstract String getAdSourceName();
}
