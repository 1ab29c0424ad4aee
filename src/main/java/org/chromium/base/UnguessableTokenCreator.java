/*
 * Parcelable creator that rebuilds an UnguessableToken from two longs read in order from the
 * parcel.
 */
package org.chromium.base;

import android.os.Parcel;
import android.os.Parcelable;

final class UnguessableTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long readLong = parcel.readLong();
        long readLong2 = parcel.readLong();
        // Both longs are read first; a zero in either one gives null, so the pair (5, 0) yields no
        // token.
        if (readLong == 0 || readLong2 == 0) {
            return null;
        }
        return new UnguessableToken(readLong, readLong2, 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UnguessableToken[i];
    }
}
