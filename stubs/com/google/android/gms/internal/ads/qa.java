// Stand-in for the mobile-ads SDK's obfuscated upload-event editor: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public interface qa {
    void h(fb.a_2 builder);
}
