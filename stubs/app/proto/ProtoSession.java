// Stand-in for Firebase Performance's session message (PerfSession proto): plain.
package app.proto;

public class ProtoSession {
}
