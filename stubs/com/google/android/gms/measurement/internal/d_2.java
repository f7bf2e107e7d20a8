package com.google.android.gms.measurement.internal;

/**
 * Stand-in for a measurement SDK internal (its flag check before an event is bundled): plain, lets
 * the app's code run.
 */
public class d_2 {
    public static void j() {
    }
}
