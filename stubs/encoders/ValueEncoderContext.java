// Stand-in for Firebase encoders' ValueEncoderContext, with the members this code calls (the
// served com.google.firebase:firebase-encoders names them add(...)): plain interface.
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext writeString(String value) throws IOException;

    ValueEncoderContext writeBoolean(boolean value) throws IOException;
}
