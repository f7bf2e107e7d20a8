package json.encode;

import com.google.firebase.encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

/**
 * A {@link ObjectEncoder} that will always throw an exception.
 * Used as the fallback when no encoder is registered for a type.
 */
public final class FallbackEncoder implements ObjectEncoder<Object> {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public void encode(Object obj, ObjectEncoderContext jsonObjectEncoderContext) {
        // Only non-null values reach this, because JsonValueWriter writes null itself before it
        // looks up any encoder.
        throw new EncodingException(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
