/*
 * Converts a performance Trace into a ProtoMetrics message holding its name, start time and
 * duration in microseconds, each counter's current value, its attributes and its sessions. Each
 * subtrace is converted recursively by a fresh TraceConverter and appended in list order.
 */
package app.metrics;

import com.google.firebase.perf.metrics.Trace;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.perf.TraceUtils;

import app.proto.ProtoSession;
import app.proto.ProtoMetrics;

import app.protocore.ProtoMap;

public class TraceConverter {
    public final Trace trace;

    public TraceConverter(Trace trace) {
        this.trace = trace;
    }

    public ProtoMetrics toProto() {
        ProtoMetrics.Builder m = ProtoMetrics.newBuilder();
        m.setName(this.trace.name);
        m.setStartTime(this.trace.startTime.micros);
        // The duration is measured from the start timestamp to the end timestamp, in microseconds.
        m.setDuration(this.trace.startTime.getDurationMicros(this.trace.endTime));
        for (Counter c : this.trace.counters.values()) {
            // Each counter's value is read once here, so later increments are not in the message.
            m.putCounter(c.name, c.getCount());
        }
        List<Trace> list = this.trace.subtraces;
        if (!list.isEmpty()) {
            // nested traces are converted recursively
            for (Trace subtrace : list) {
                ProtoMetrics proto = new TraceConverter(subtrace).toProto();
                // copyOnWrite is called before every direct change to m.instance so the builder
                // owns an unshared instance when it is mutated.
                m.copyOnWrite();
                ProtoMetrics.addSubtrace(m.instance, proto);
            }
        }
        Map<String, String> map = this.trace.getAttributes();
        m.copyOnWrite();
        ProtoMap protoMap = (ProtoMap) ProtoMetrics.getMutableAttributes(m.instance);
        // Attribute entries are merged into the message's map; a key already present takes the
        // trace's value.
        protoMap.putAll(map);
        ProtoSession[] protoSessions = TraceUtils.toProtoArray(Collections.unmodifiableList(this.trace.sessions));
        // Sessions are added only when toProtoArray returns an array; a null result leaves the
        // session list unchanged.
        if (protoSessions != null) {
            List asList = Arrays.asList(protoSessions);
            m.copyOnWrite();
            ProtoMetrics.addAllSessions(m.instance, asList);
        }
        return m.build();
    }
}
