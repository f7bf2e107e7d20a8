// Stand-in for Firebase Performance's Timer: a start time in microseconds and the time from it to
// another timer.
package com.google.firebase.perf.util;

public class Timer {
    /** Start time, microseconds. */
    public final long micros;

    public Timer(long micros) {
        this.micros = micros;
    }

    /** Microseconds from this timer to {@code end}. */
    public long getDurationMicros(Timer end) {
        return end.micros - micros;
    }
}
