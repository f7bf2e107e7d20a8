/*
 * Named long counter backed by an AtomicLong, so increments and reads are atomic across threads,
 * and it can be sent through Android Parcels. writeToParcel writes the name and then the current
 * value; the private constructor reads them back in that same order.
 */
package app.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class Counter implements Parcelable {
    public static final Parcelable.Creator<Counter> CREATOR = new Parcelable.Creator<Counter>() {
        @Override
        public Counter createFromParcel(Parcel parcel) {
            return new Counter(parcel);
        }

        @Override
        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };
    public final String name;
    public AtomicLong count;

    public long getCount() {
        return this.count.get();
    }

    public Counter(String name) {
        this.count = new AtomicLong(0L);
        this.name = name;
    }

    /**
     * The read order must match writeToParcel: the string first, then the long.
     */
    private Counter(Parcel parcel) {
        this.name = parcel.readString();
        this.count = new AtomicLong(parcel.readLong());
    }

    /**
     * 0 means the parcel content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeLong(this.count.get());
    }
}
