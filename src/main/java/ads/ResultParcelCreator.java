/*
 * Rebuilds a ResultParcel from a parcel by reading tagged fields up to the end offset given by the
 * header. Field 1 is the string and field 2 the int; unknown fields are skipped, so absent fields
 * keep null and 0.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = ParcelReader.validateHeader(parcel);
        int n2 = 0;
        String s = null;
        while (parcel.dataPosition() < n) {
            int k = parcel.readInt();
            switch ((char)k) {
                default: {
                    ParcelReader.skipField(parcel, k);
                    continue;
                }
                case 2: {
                    n2 = ParcelReader.readInt(parcel, k);
                    continue;
                }
                // Field 1 falls through to the string read below the switch.
                case 1:
            }
            s = ParcelReader.readString(parcel, k);
        }
        ParcelReader.checkEnd(parcel, n);
        return new ResultParcel(s, n2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ResultParcel[n];
    }
}
