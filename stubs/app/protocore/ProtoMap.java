// Stand-in for protobuf-lite's MapFieldLite: a map field of a message, kept in insertion order.
package app.protocore;

import java.util.LinkedHashMap;

public class ProtoMap extends LinkedHashMap<String, String> {
}
