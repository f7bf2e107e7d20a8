// Stand-in for the mobile-ads SDK's obfuscated logging-event proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdLoggingEvent {
    public final List<Entry> entries;

    AdLoggingEvent(List<Entry> entries) {
        this.entries = entries;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builder of an event. */
    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public void addEntry(Entry.Builder entry) {
            entries.add(entry.entry);
        }

        public Object build() {
            return new AdLoggingEvent(new ArrayList<>(entries));
        }
    }

    /** One event entry: where the ad came from, and its detail. */
    public static final class Entry {
        public Source source;
        public Detail detail;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public final Entry entry = new Entry();

            public void setSource(Source source) {
                entry.source = source;
            }

            public void setDetail(Detail detail) {
                entry.detail = detail;
            }
        }
    }

    public enum Source {
        IN_MEMORY
    }

    public static final class Detail {
        public static Detail getDefaultInstance() {
            return new Detail();
        }
    }
}
