/*
 * Checks that TraceConverter turns a Trace into a ProtoMetrics message. The name, counters and
 * attributes are copied, the start time comes from the start timer, the duration is end minus
 * start, and each subtrace is converted the same way; with no sessions added, the session list is
 * empty.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.proto.ProtoMetrics;

@RunWith(RobolectricTestRunner.class)
public class TraceConverterTest {

    @Test
    public void toProtoCarriesCountersAttributesAndSubtraces() {
        Trace trace = new Trace("load");
        trace.startTime = new Timer(1000);
        trace.endTime = new Timer(1600);
        Counter frames = new Counter("frames");
        // The counter value 7 must come back as the Long 7L in the message's counter map, keyed by
        // the counter's name.
        frames.count.set(7);
        trace.counters.put(frames.name, frames);
        trace.attributes.put("screen", "editor");
        Trace decode = new Trace("decode");
        decode.startTime = new Timer(1100);
        decode.endTime = new Timer(1300);
        trace.subtraces.add(decode);

        ProtoMetrics message = new TraceConverter(trace).toProto();

        assertEquals("load", message.name);
        assertEquals(1000, message.startTime);
        // Duration is endTime minus startTime: 1600 - 1000 gives 600 here, and 1300 - 1100 gives
        // 200 for the subtrace.
        assertEquals(600, message.duration);
        assertEquals(Collections.singletonMap("frames", 7L), message.counters);
        assertEquals(Collections.singletonMap("screen", "editor"), message.attributes);
        assertEquals(1, message.subtraces.size());
        ProtoMetrics sub = message.subtraces.get(0);
        assertEquals("decode", sub.name);
        assertEquals(1100, sub.startTime);
        assertEquals(200, sub.duration);
        assertTrue(message.sessions.isEmpty());
    }
}
