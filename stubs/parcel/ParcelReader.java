// Stand-in for the mobile-ads SDK's reader of tagged parcel fields: plain, lets the app's code run.
package parcel;

import android.os.Parcel;

/**
 * Layout: an int with the length of what follows, then fields. A field starts with an int that
 * holds the field id in its low 16 bits and the payload size in bytes above them.
 */
public final class ParcelReader {
    /** Reads the length and returns the position where the fields end. */
    public static int validateHeader(Parcel parcel) {
        int length = parcel.readInt();
        if (length < 0) {
            throw new IllegalArgumentException("Bad parcel length " + length);
        }
        return parcel.dataPosition() + length;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + (header >>> 16));
    }

    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header) {
        return parcel.readString();
    }

    public static void checkEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Parcel read ended at " + parcel.dataPosition() + ", not " + end);
        }
    }
}
