// Stand-in for Firebase Performance's Timer: a start time in microseconds and the time from it to
// another timer.
package com.google.firebase.perf.util;

public class Timer {
    /** Start time, microseconds. */
    public final long a;

    public Timer(long micros) {
        this.a = micros;
    }

    /** Microseconds from this timer to {@code end}. */
    public long b(Timer end) {
        return end.a - a;
    }
}
