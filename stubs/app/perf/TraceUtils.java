// Stand-in for Firebase Performance's session-to-message helper: one session message for each
// session, or null when there are none.
package app.perf;

import com.google.firebase.perf.session.PerfSession;

import java.util.List;

import app.proto.ProtoSession;

public class TraceUtils {
    public static ProtoSession[] toProtoArray(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        ProtoSession[] result = new ProtoSession[sessions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new ProtoSession();
        }
        return result;
    }
}
