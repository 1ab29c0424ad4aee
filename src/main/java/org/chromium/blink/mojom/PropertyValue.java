/*
 * Holds one of seven alternative values, selected by the case number in a, and writes or reads it
 * at a given offset. Decode stores the case number into a alongside the chosen field, encode
 * switches on a to pick which field to write, and each getter asserts that a holds its own number,
 * so all three must agree. The list case nests further PropertyValue unions, which decode reads
 * recursively.
 */
package org.chromium.blink.mojom;

public final class PropertyValue extends org.chromium.mojo.bindings.n0_2 {

    private boolean boolValue;

    private double doubleValue;

    private PropertyValue[] listValue;

    private ModeParams structValue;

    private int enumValue;

    private org.chromium.mojo_base.mojom.d_2 nestedValue;

    private int intValue;

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder, int offset) {
        // 16 goes at offset and the case number a at offset + 4; each payload then goes at offset
        // + 8, which decode reads back through mainHeader0.b and offset + 8.
        encoder.a(16, offset);
        encoder.a(a, offset + 4);
        switch (this.a) {
            
            case 0:
                encoder.a(doubleValue, offset + 8);
                return;
            
            case 1:
                encoder.a(boolValue, offset + 8, 0);
                return;
            
            case 6:
                encoder.a(intValue, offset + 8);
                return;
            
            case 5:
                encoder.a(structValue, offset + 8, false);
                return;
            
            case 3:
                encoder.a(enumValue, offset + 8);
                return;
            
            case 2:
                encoder.a(nestedValue, offset + 8, false);
                return;
            
            case 4:
                // A null list takes a separate call with offset + 8 instead of being written
                // element by element.
                if (listValue == null) {
                    encoder.a(offset + 8, false);
                } else {
                    org.chromium.mojo.bindings.o_2 encoder0 = encoder.c(listValue.length, offset + 8);
                    for (int i0 = 0; i0 < listValue.length; ++i0) {
                        // Elements sit 16 apart starting at 8, matching the i1 * 16 + 8 in decode;
                        // for example element 2 goes at 40.
                        encoder0.a(listValue[i0], 8 + i0 * 16, false);
                    }
                }
                return;

            // An unlisted case number writes only the first two values and no payload.
            default:
                return;
        }
    }

    public final PropertyValue[] getListValue() {
        // These assert checks run only when the JVM has assertions enabled; otherwise a getter
        // returns its field whatever a holds.
        assert a == 4;
        return listValue;
    }

    public final boolean getBoolValue() {
        assert a == 1;
        return boolValue;
    }

    public final double getDoubleValue() {
        assert a == 0;
        return doubleValue;
    }

    public final int getIntValue() {
        assert a == 6;
        return intValue;
    }

    public final int getEnumValue() {
        assert a == 3;
        return enumValue;
    }

    public final org.chromium.mojo_base.mojom.d_2 getNestedValue() {
        assert a == 2;
        return nestedValue;
    }

    public final ModeParams getStructValue() {
        assert a == 5;
        return structValue;
    }

    /**
     * Deserializes a PropertyValue object from the given decoder.
     * 
     * @param decoder0 The source of the data to deserialize.
     * @param offset The offset of the union in the data.
     * @return A newly constructed PropertyValue deserialized from the data.
     */
    public static final PropertyValue decode(org.chromium.mojo.bindings.k_2 decoder0, int offset) {
        org.chromium.mojo.bindings.i_2 mainHeader0 = decoder0.c(offset);
        // Callers get null here rather than an empty union and must check for it.
        if (mainHeader0.a == 0) {
            return null; // null union pointer
        }
        PropertyValue result = new PropertyValue();
        // An unlisted case number matches no branch, so the result comes back with every value
        // field at its Java default.
        switch (mainHeader0.b) {
            
            case 0:
                result.doubleValue = decoder0.d(offset + 8);
                result.a = 0;
                break;
            
            case 1:
                result.boolValue = decoder0.a(offset + 8, 0);
                result.a = 1;
                break;
            
            case 6:
                result.intValue = decoder0.e(offset + 8);
                result.a = 6;
                break;
            
            case 5:
                result.structValue = ModeParams.deserialize(decoder0.a(offset + 8, false));
                result.a = 5;
                break;
            
            case 3:
                int temp0 = decoder0.e(offset + 8);
                boolean isAllowedValue0 = false;
                // Only 0 and 1 are accepted here; a stored 2 throws m_2 and no PropertyValue is
                // returned.
                switch (temp0) {
                    
                    case 0:
                        isAllowedValue0 = true;
                        break;
                    
                    case 1:
                        isAllowedValue0 = true;
                        break;
                }
                if (!isAllowedValue0) {
                    throw new org.chromium.mojo.bindings.m_2("Invalid enum value.");
                }
                result.enumValue = temp0;
                result.a = 3;
                break;
            
            case 2:
                result.nestedValue = org.chromium.mojo_base.mojom.d_2.a(decoder0.a(offset + 8, false));
                result.a = 2;
                break;
            
            case 4:
                {
                    // The list is read through decoder1, obtained from offset + 8, and its element
                    // count comes from si1.b.
                    org.chromium.mojo.bindings.k_2 decoder1 = decoder0.a(offset + 8, false);
                    org.chromium.mojo.bindings.i_2 si1 = decoder1.b(-1);
                    result.listValue = new PropertyValue[si1.b];
                    // Each element is decoded recursively at i1 * 16 + 8 within decoder1, so a
                    // list of 3 is read at 8, 24 and 40, and any element may itself come back
                    // null.
                    for (int i1 = 0; i1 < si1.b; ++i1) {
                            (result.listValue)[i1] = 
                        PropertyValue.decode(decoder1, i1 * 16 + 8);
                    }
                }
                result.a = 4;
                break;
            
        }
        return result;
    }
}
