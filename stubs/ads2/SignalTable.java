// Stand-in for the mobile-ads SDK's table of offline signals: plain, lets the app's code run.
package ads2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SignalTable {
    public static void insert(SQLiteDatabase database, SignalRecord record) {
        ContentValues values = new ContentValues();
        values.put("serialized_proto_data", record.data);
        database.insert("offline_signal_contents", null, values);
    }
}
