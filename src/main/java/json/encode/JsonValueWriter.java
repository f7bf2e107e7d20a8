/*
 * Writes JSON through Android's JsonWriter and serves encoders as both the object context for
 * named properties and the value context for bare values. encodeValue dispatches on the runtime
 * type: null, numbers, arrays, collections and maps are written directly. Otherwise the exact
 * class is looked up in the object-encoder map, then in the value-encoder map, enums are written
 * by name, and the fallback encoder runs last. Object encoders call back into addProperty and the
 * add methods, which recurse into encodeValue, so nested structures pass through this same writer
 * and its one output.
 */
package json.encode;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * Wrapper around {@link JsonWriter} to be used as the encoding context in the JSON encoder.
 *
 * <p>It encodes all the required information for an object value into a JSON object.
 */
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * When true, addProperty skips a null value entirely, writing neither the name nor the value.
     */
    public final boolean ignoreNulls;
    /**
     * Read by checkActive; while false, every write that checks it throws IllegalStateException.
     */
    public boolean active = true;

    public JsonValueWriter(
            @NonNull Writer buffer,
            @NonNull Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            @NonNull Map<Class<?>, ValueEncoder<?>> valueEncoders,
            @NonNull ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullFields) {
        this.jsonWriter = new JsonWriter(buffer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNullFields;
    }

    /**
     * addBoolean, addLong and addInt each write a name and then its value, so they must run inside
     * an open object, such as the braces encodeValue writes around an object encoder's call.
     */
    @NonNull
    @Override
    public ObjectEncoderContext addBoolean(@NonNull String name, boolean value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext addLong(String name, long value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext addInt(String name, int value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Writes a bare value with no name, as value encoders need; inside an object it must follow a
     * name that has already been written.
     */
    @NonNull
    @Override
    public ValueEncoderContext writeString(@NonNull String value)
            throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext writeBoolean(boolean value)
            throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Encodes a given value as JSON. If the value is null it is written as a null literal. Numbers, arrays,
     * collections and maps are converted to JSON directly. Otherwise the registered encoders are used.
     */
    @NonNull
    public JsonValueWriter encodeValue(@Nullable Object obj, boolean inline) throws IOException {
        // Inline mode throws for null and for arrays, collections, dates, enums and numbers, and
        // accepts any other object. For example, inline Integer 5 throws EncodingException before
        // anything is written, while an inline object with an encoder has its properties written
        // into the object that is already open.
        if (inline
                && !(obj != null
                && !obj.getClass().isArray()
                && !(obj instanceof Collection)
                && !(obj instanceof Date)
                && !(obj instanceof Enum)
                && !(obj instanceof Number))) {
            throw new EncodingException(
                    String.format("%s cannot be encoded inline", obj == null ? null : obj.getClass()));
        }

        // A null reaches here only when the call is not inline, and is written as a JSON null.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // A byte array becomes one Base64 string without line breaks instead of a JSON array,
            // e.g. {1, 2, 3} gives AQID.
            if (obj instanceof byte[]) {
                byte[] array = (byte[]) obj;
                checkActive();
                jsonWriter.value(Base64.encodeToString(array, Base64.NO_WRAP));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int item : (int[]) obj) {
                    jsonWriter.value(item);
                }
            } else if (obj instanceof long[]) {
                for (long item : (long[]) obj) {
                    checkActive();
                    jsonWriter.value(item);
                }
            } else if (obj instanceof double[]) {
                for (double item : (double[]) obj) {
                    jsonWriter.value(item);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean item : (boolean[]) obj) {
                    jsonWriter.value(item);
                }
            } else if (obj instanceof float[]) {
                // Each float is boxed so JsonWriter writes it through its Number overload.
                for (float item : (float[]) obj) {
                    jsonWriter.value(Float.valueOf(item));
                }
            } else if (obj instanceof short[]) {
                for (short item : (short[]) obj) {
                    jsonWriter.value(item);
                }
            } else if (obj instanceof char[]) {
                // Each char becomes a one-character JSON string, e.g. {'a', 'b'} gives ["a","b"].
                for (char item : (char[]) obj) {
                    jsonWriter.value(String.valueOf(item));
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    encodeValue(number, false);
                }
            } else {
                // Every other array type is an Object[], and each element is encoded recursively
                // as a non-inline value.
                for (Object value : (Object[]) obj) {
                    encodeValue(value, false);
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            // Elements are written in the collection's iteration order, each recursively and not
            // inline, so nested lists and maps nest in the JSON.
            Collection<?> collection = (Collection<?>) obj;
            jsonWriter.beginArray();
            Iterator<?> iterator = collection.iterator();
            while (iterator.hasNext()) {
                encodeValue(iterator.next(), false);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            jsonWriter.beginObject();
            // Each entry becomes a property through addProperty, so ignoreNulls also applies to
            // map values. A key that is not a String fails the cast, and the error is rethrown as
            // EncodingException naming the key and its class.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    addProperty((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }
            jsonWriter.endObject();
            return this;
        }

        // The lookup uses the exact runtime class, so a subclass of a registered type does not
        // match and falls through to the later steps.
        ObjectEncoder objectEncoder = objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            // When not inline, the encoder's properties get their own braces; when inline, they go
            // into the object already open around this call.
            if (!inline) {
                jsonWriter.beginObject();
            }
            objectEncoder.encode(obj, this);
            if (!inline) {
                jsonWriter.endObject();
            }
            return this;
        }

        // A value encoder writes a bare value through writeString or writeBoolean; with
        // EncoderConfig's tables, a Date becomes an ISO 8601 string this way.
        ValueEncoder valueEncoder = valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }

        // An enum with no registered encoder is written as its constant's name string.
        if (obj instanceof Enum) {
            String enumValue = ((Enum) obj).name();
            checkActive();
            jsonWriter.value(enumValue);
            return this;
        }

        // A type with no encoder reaches the fallback, wrapped in braces unless inline; with
        // FallbackEncoder this throws EncodingException naming the class.
        if (!inline) {
            jsonWriter.beginObject();
        }
        fallbackEncoder.encode(obj, this);
        if (!inline) {
            jsonWriter.endObject();
        }
        return this;
    }

    @NonNull
    @Override
    public JsonValueWriter addProperty(@NonNull String property, Object obj) throws IOException {
        // With ignoreNulls set, a null value writes nothing, not even the name; otherwise a null
        // is written as an explicit null property.
        if (ignoreNulls) {
            if (obj == null) {
                return this;
            } else {
                checkActive();
                jsonWriter.name(property);
                return encodeValue(obj, false);
            }
        } else {
            checkActive();
            jsonWriter.name(property);
            if (obj == null) {
                jsonWriter.nullValue();
                return this;
            }
            return encodeValue(obj, false);
        }
    }

    /**
     * Throws IllegalStateException whenever active is false, before anything reaches the
     * JsonWriter.
     */
    public final void checkActive() {
        if (!active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
