/*
 * Writes a String unchanged as a JSON string through the encoding context; EncoderConfig registers
 * this single shared instance for String.
 */
package json.encode;

import androidx.annotation.NonNull;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder<String> {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(@NonNull String str, @NonNull ValueEncoderContext jsonValueEncoderContext) throws IOException {
        jsonValueEncoderContext.writeString(str);
    }
}
