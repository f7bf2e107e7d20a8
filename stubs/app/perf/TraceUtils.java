// Stand-in for Firebase Performance's session-to-message helper: one session message for each
// session, or null when there are none.
package app.perf;

import com.google.firebase.perf.session.PerfSession;

import java.util.List;

import app.proto.ProtoTrace;

public class TraceUtils {
    public static ProtoTrace[] toProtoArray(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        ProtoTrace[] result = new ProtoTrace[sessions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new ProtoTrace();
        }
        return result;
    }
}
