/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel written in the SafeParcel format.
 * createFromParcel reads field headers up to the object's end, keeps fields 1 to 3, skips any
 * other id and passes the values to the constructor; newArray only sizes an array for the
 * Parcelable framework.
 */
package diagnostics.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator<FavaDiagnosticsEntity> {
    @Override
    public final FavaDiagnosticsEntity createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        // Fields missing from the parcel keep these defaults: 0 for both ints, null for the
        // string.
        int lastInt = 0;
        int firstInt = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field order in the parcel does not matter; a parcel holding only id 3 with value 7
            // yields (0, null, 7).
            if (fieldId == 1) {
                firstInt = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                stringValue = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                lastInt = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FavaDiagnosticsEntity(firstInt, stringValue, lastInt);
    }

    @Override
    public final FavaDiagnosticsEntity[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
