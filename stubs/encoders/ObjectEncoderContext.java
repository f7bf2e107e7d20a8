// Stand-in for Firebase encoders' ObjectEncoderContext, with the members this code calls (the
// served com.google.firebase:firebase-encoders names them add(...)): plain interface.
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext addBoolean(String name, boolean value) throws IOException;

    ObjectEncoderContext addLong(String name, long value) throws IOException;

    ObjectEncoderContext addInt(String name, int value) throws IOException;

    ObjectEncoderContext addProperty(String name, Object value) throws IOException;
}
