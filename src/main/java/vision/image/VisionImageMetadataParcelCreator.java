/*
 * Rebuilds a VisionImageMetadataParcel from a Parcel by reading tagged fields until the data
 * position reaches end, then passing the values to its constructor.
 */
package vision.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.E(parcel);
        int field1 = 0;
        long field4 = 0;
        int type = 0;
        int rotation = 0;
        int field5 = 0;

        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.y(parcel);
            // Field ids 1, 2, 3 and 5 are read as ints with A, and id 4 is read into a long with
            // B. Any other id goes to D, and any field missing from the parcel stays 0.
            switch (SafeParcelReader.u(readHeader)) {
                case 1:
                    field1 = SafeParcelReader.A(parcel, readHeader);
                    break;
                case 2:
                    type = SafeParcelReader.A(parcel, readHeader);
                    break;
                case 3:
                    rotation = SafeParcelReader.A(parcel, readHeader);
                    break;
                case 4:
                    field4 = SafeParcelReader.B(parcel, readHeader);
                    break;
                case 5:
                    field5 = SafeParcelReader.A(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.D(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.t(parcel, end);
        // The arguments follow field ids 1 to 5 in order.
        return new VisionImageMetadataParcel(field1, type, rotation, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives a typed array of the requested size, every slot null.
        return new VisionImageMetadataParcel[size];
    }
}
