// Stand-in for the mobile-ads SDK's obfuscated offline-signal statistics reader: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class OfflineStatistics {
    private static final String[] NAMES = {"failed_requests", "total_requests", "last_successful_request_time"};

    public static int readInt(SQLiteDatabase database, int statistic) {
        try (Cursor cursor = query(database, statistic)) {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("value")) : 0;
        }
    }

    public static Cursor query(SQLiteDatabase database, int statistic) {
        return database.query("offline_signal_statistics", new String[]{"value"}, "statistic_name = ?",
                new String[]{NAMES[statistic]}, null, null, null);
    }
}
