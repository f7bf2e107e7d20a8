// Stand-in for Firebase encoders' ValueEncoder, in the package and shape this code names (the
// served com.google.firebase:firebase-encoders has other member names): plain interface.
package encoders;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(T value, ValueEncoderContext context) throws IOException;
}
