// Stand-in for Firebase Performance's TraceMetric message (protobuf-lite): name, start time,
// duration, counters, subtraces, attributes and sessions, with the generated-message internals
// TraceConverter calls made public.
package app.proto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.protocore.ProtoMap;

public class ProtoMetrics {
    public String name;
    public long startTime;
    public long duration;
    public Map<String, Long> counters = new LinkedHashMap<>();
    public List<ProtoMetrics> subtraces = new ArrayList<>();
    public ProtoMap attributes = new ProtoMap();
    public List<ProtoSession> sessions = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void addSubtrace(ProtoMetrics message, ProtoMetrics subtrace) {
        message.subtraces.add(subtrace);
    }

    public static Map getMutableAttributes(ProtoMetrics message) {
        return message.attributes;
    }

    public static void addAllSessions(ProtoMetrics message, List sessions) {
        message.sessions.addAll(sessions);
    }

    ProtoMetrics copy() {
        ProtoMetrics copy = new ProtoMetrics();
        copy.name = name;
        copy.startTime = startTime;
        copy.duration = duration;
        copy.counters.putAll(counters);
        copy.subtraces.addAll(subtraces);
        copy.attributes.putAll(attributes);
        copy.sessions.addAll(sessions);
        return copy;
    }

    public static class Builder {
        public ProtoMetrics instance = new ProtoMetrics();
        private boolean built;

        /** A built message stays as it was: the first change after build works on a copy. */
        public void copyOnWrite() {
            if (built) {
                instance = instance.copy();
                built = false;
            }
        }

        public Builder setName(String name) {
            copyOnWrite();
            instance.name = name;
            return this;
        }

        public Builder setStartTime(long startTime) {
            copyOnWrite();
            instance.startTime = startTime;
            return this;
        }

        public Builder setDuration(long duration) {
            copyOnWrite();
            instance.duration = duration;
            return this;
        }

        public Builder putCounter(String name, long count) {
            copyOnWrite();
            instance.counters.put(name, count);
            return this;
        }

        public ProtoMetrics build() {
            built = true;
            return instance;
        }
    }
}
