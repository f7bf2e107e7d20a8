// Stand-in for Firebase encoders' ObjectEncoder, in the package and shape this code names (the
// served com.google.firebase:firebase-encoders has other member names): plain interface.
package encoders;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(T value, ObjectEncoderContext context) throws IOException;
}
