// Stand-in for Firebase Performance's PerfSession: plain, a session a trace ran in.
package com.google.firebase.perf.session;

public class PerfSession {
}
