// Stand-in for the mobile-ads SDK's obfuscated logging-event proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class ya {
    public final List<a_2> entries;

    ya(List<a_2> entries) {
        this.entries = entries;
    }

    public static c_2 z() {
        return new c_2();
    }

    /** Builder of an event. */
    public static final class c_2 {
        private final List<a_2> entries = new ArrayList<>();

        public void p(a_2.a_3 entry) {
            entries.add(entry.entry);
        }

        public Object k() {
            return new ya(new ArrayList<>(entries));
        }
    }

    /** One event entry: where the ad came from, and its detail. */
    public static final class a_2 {
        public b_2 source;
        public d_2 detail;

        public static a_3 B() {
            return new a_3();
        }

        public static final class a_3 {
            public final a_2 entry = new a_2();

            public void p(b_2 source) {
                entry.source = source;
            }

            public void q(d_2 detail) {
                entry.detail = detail;
            }
        }
    }

    public enum b_2 {
        IN_MEMORY
    }

    public static final class d_2 {
        public static d_2 A() {
            return new d_2();
        }
    }
}
