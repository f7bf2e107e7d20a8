// Stand-in for the mobile-ads SDK's obfuscated shim owner: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public class AdapterShimOwner {
}
