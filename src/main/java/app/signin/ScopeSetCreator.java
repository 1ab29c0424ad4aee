/*
 * Rebuilds a zag from a SafeParcel stream. Field 1 is read as a string list and field 2 as a
 * string. Other field ids are skipped, and a field that is absent leaves its value null.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ScopeSetCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // validateObjectHeader returns the position where this object ends. The loop reads field
        // headers until it reaches that position, and ensureAtEnd then checks that nothing overran
        // it.
        int end = SafeParcelReader.validateObjectHeader(source);
        ArrayList<String> list = null;
        String value = null;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                list = SafeParcelReader.createStringList(source, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(source, header);
            } else {
                value = SafeParcelReader.createString(source, header);
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return new zag(list, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zag[size];
    }
}
