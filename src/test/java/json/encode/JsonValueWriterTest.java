/*
 * Encodes values with JsonValueWriter, using the encoder maps of a fresh EncoderConfig, and
 * compares the JSON text written to a StringWriter. The tests cover maps, lists, dates, byte
 * arrays, primitive arrays and an object encoder registered for a local Point class. They also
 * check the error that ends the encoding when a type has no encoder.
 */
package json.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import encoders.ObjectEncoder;

@RunWith(RobolectricTestRunner.class)
public class JsonValueWriterTest {
    private final EncoderConfig config = new EncoderConfig();
    /**
     * Collects everything a test writes; a new one is made for each test.
     */
    private final StringWriter out = new StringWriter();

    private String encode(Object value) throws IOException {
        // The writer is built from the config's maps at call time, so encoders registered before
        // encode are used.
        JsonValueWriter writer = new JsonValueWriter(out, config.objectEncoders,
                config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
        writer.encodeValue(value, false);
        // Flushes so that the buffered text reaches the StringWriter before it is read.
        writer.jsonWriter.flush();
        return out.toString();
    }

    @Test
    public void writesMapWithListDateBytesAndRegisteredObject() throws IOException {
        // Writes x and then label, and the JSON keeps that order.
        ObjectEncoder<Point> pointEncoder = (point, context) -> {
            context.addInt("x", point.x);
            context.addProperty("label", point.label);
        };
        config.objectEncoders.put(Point.class, pointEncoder);
        // A LinkedHashMap keeps insertion order, which fixes the key order in the expected string.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", Arrays.asList(1, "a", true));
        map.put("date", new Date(0));
        map.put("bytes", new byte[] {1, 2, 3});
        map.put("point", new Point(3, "p"));

        // Date(0) appears as a UTC timestamp with milliseconds, and bytes {1, 2, 3} appear as
        // Base64 "AQID".
        assertEquals("{\"list\":[1,\"a\",true],\"date\":\"1970-01-01T00:00:00.000Z\","
                + "\"bytes\":\"AQID\",\"point\":{\"x\":3,\"label\":\"p\"}}", encode(map));
    }

    @Test
    public void unregisteredTypeEndsInFallbackError() {
        // With no encoder registered for Point, encoding fails with the fallback's
        // EncodingException.
        EncodingException e = assertThrows(EncodingException.class, () -> encode(new Point(1, "q")));
        assertEquals("Couldn't find encoder for type json.encode.JsonValueWriterTest.Point",
                e.getMessage());
    }

    @Test
    public void floatShortAndCharArraysBecomeJsonArrays() throws IOException {
        // Each primitive array becomes a JSON array: 1.5f as 1.5, short 2 as 2, and 'c' as the
        // string "c".
        assertEquals("[[1.5],[2],[\"c\"]]",
                encode(new Object[] {new float[] {1.5f}, new short[] {2}, new char[] {'c'}}));
    }

    static final class Point {
        final int x;
        final String label;

        Point(int x, String label) {
            this.x = x;
            this.label = label;
        }
    }
}
