// Stand-in for the mobile-ads SDK's obfuscated banner loader: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.view.ViewGroup;

import ads2.BannerAd;
import ads2.EventSink;
import ads2.ExecutorSource;
import ads2.ResultCodeSink;

public abstract class l1_2 {
    public Object t;
    public ExecutorSource a;
    public ResultCodeSink o;
    public BannerAd s;
    public ViewGroup c_4;
    public Object m;
    public EventSink n;

    // The ad unit's name.
    public abstract String p();
}
