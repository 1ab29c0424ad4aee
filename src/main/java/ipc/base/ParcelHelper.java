package ipc.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what the remote side of a binder call wrote: a parcelable is preceded by an int, 0 for
 * null and 1 for a value.
 */
public class ParcelHelper {

    public static <T extends Parcelable> T readParcelable(Parcel source, Parcelable.Creator<T> creator) {
        return source.readInt() == 0 ? null : creator.createFromParcel(source);
    }
}
