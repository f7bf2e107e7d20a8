package com.google.android.gms.measurement.internal;

/**
 * Stand-in for a measurement SDK internal (its flag check before an event is bundled): plain, lets
 * the app's code run.
 */
public class MeasurementFlags {
    public static void check() {
    }
}
