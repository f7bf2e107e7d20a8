/*
 * Writes a Boolean as a JSON boolean literal through the encoding context; EncoderConfig registers
 * this single shared instance for Boolean.
 */
package json.encode;

import androidx.annotation.NonNull;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(@NonNull Boolean bool, @NonNull ValueEncoderContext jsonValueEncoderContext)
            throws IOException {
        jsonValueEncoderContext.writeBoolean(bool);
    }
}
