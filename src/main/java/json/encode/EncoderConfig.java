/*
 * Holds the encoder tables and options that a JSON writer such as JsonValueWriter takes: per-class
 * object encoders, per-class value encoders, a fallback object encoder and a flag for skipping
 * null properties. The constructor fills the value table with encoders for String, Boolean and
 * Date and sets the fallback to FallbackEncoder, which throws for any type that reaches it.
 */
package json.encode;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import config.EncoderRegistry;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class EncoderConfig implements EncoderRegistry<EncoderConfig> {
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public ObjectEncoder<Object> fallbackEncoder;
    public boolean ignoreNulls;

    public EncoderConfig() {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = FallbackEncoder.INSTANCE;
        this.ignoreNulls = false;
        valueEncoders.put(String.class, StringEncoder.INSTANCE);
        // Removing the class from the object table keeps it in one table only; JsonValueWriter
        // checks objectEncoders before valueEncoders, so an object entry would win.
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    /**
     * Implementation of a {@link ValueEncoder} that takes a {@link Date} and writes it
     * as an ISO 8601 conform string.
     */
    public static final class DateEncoder implements ValueEncoder<Date> {
        public static final DateFormat isoFormat;

        static {
            // Formats in UTC with millisecond precision and a literal Z, e.g. epoch 0 becomes
            // 1970-01-01T00:00:00.000Z; the formatter is static and shared by every use.
            isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        private DateEncoder() {
        }

        @Override
        public void encode(@NonNull Date date, @NonNull ValueEncoderContext jsonValueEncoderContext)
                throws IOException {
            jsonValueEncoderContext.writeString(isoFormat.format(date));
        }
    }
}
