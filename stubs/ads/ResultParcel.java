// Stand-in for the mobile-ads SDK's parcelable result (a string and a code) in a tagged field stream: plain, lets the app's code run.
package ads;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultParcel implements Parcelable {
    public final String value;
    public final int code;

    public ResultParcel(String value, int code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the layout parcel.ParcelReader reads: a length, then field 1 (string) and 2 (int). */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = out.dataPosition();
        out.writeInt(0);
        int field = out.dataPosition();
        out.writeInt(0);
        out.writeString(value);
        close(out, field, 1);
        field = out.dataPosition();
        out.writeInt(0);
        out.writeInt(code);
        close(out, field, 2);
        int end = out.dataPosition();
        out.setDataPosition(start);
        out.writeInt(end - start - 4);
        out.setDataPosition(end);
    }

    // A field header holds the field id in its low 16 bits and the payload size above them.
    private static void close(Parcel out, int header, int id) {
        int end = out.dataPosition();
        out.setDataPosition(header);
        out.writeInt(((end - header - 4) << 16) | id);
        out.setDataPosition(end);
    }
}
