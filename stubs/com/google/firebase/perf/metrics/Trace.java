// Stand-in for Firebase Performance's Trace, with the fields TraceConverter reads: plain holder
// of a trace's name, start and end timers, counters, subtraces, sessions and attributes.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.metrics.Counter;

public class Trace {
    /** Name. */
    public final String name;
    /** Start timer. */
    public Timer startTime;
    /** End timer. */
    public Timer endTime;
    /** Counters by name. */
    public final Map<String, Counter> counters = new ConcurrentHashMap<>();
    /** Subtraces. */
    public final List<Trace> subtraces = new ArrayList<>();
    /** Sessions the trace ran in. */
    public final List<PerfSession> sessions = new ArrayList<>();
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
