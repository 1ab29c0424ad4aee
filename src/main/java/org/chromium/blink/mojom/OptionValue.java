package org.chromium.blink.mojom;

/**
 * Tagged union with tags 0 double, 1 bool, 2 nested, 3 enum and 4 int. Each setter replaces the
 * tag and the value together.
 */
public final class OptionValue extends org.chromium.mojo.bindings.n0_2 {

    private boolean boolValue;

    private double doubleValue;

    private int intValue;

    private org.chromium.mojo_base.mojom.d_2 nestedValue;

    private int enumValue;

    /**
     * Replace the value of this union with the provided value. The previous field in use
     * will be discarded.
     */
    
     public final void setDoubleValue(double doubleValue) {
        this.a = 0;
        this.doubleValue = doubleValue;
    }

    

    /**
     * Replace the value of this union with the provided value. The previous field in use
     * will be discarded.
     */
    
     public final void setEnumValue(int enumValue) {
        // Any int is stored here, but decode accepts only enum values 0 and 1.
        this.a = 3;
        this.enumValue = enumValue;
    }

    /**
     * Replace the value of this union with the provided value. The previous field in use
     * will be discarded.
     */
    
     public final void setBoolValue(boolean boolValue) {
        this.a = 1;
        this.boolValue = boolValue;
    }

    /**
     * Replace the value of this union with the provided value. The previous field in use
     * will be discarded.
     */
    
     public final void setNestedValue(org.chromium.mojo_base.mojom.d_2 nestedValue) {
        this.a = 2;
        this.nestedValue = nestedValue;
    }

    /**
     * Replace the value of this union with the provided value. The previous field in use
     * will be discarded.
     */
    
     public final void setIntValue(int intValue) {
        // Tag 4 means int here, whereas in PropertyValue tag 4 is the list. Tags are not shared
        // between the two unions.
        this.a = 4;
        this.intValue = intValue;
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder, int offset) {
        // This uses the same 16-byte inline layout as PropertyValue, with the tag at offset + 4
        // and the value at offset + 8.
        encoder.a(16, offset);
        encoder.a(a, offset + 4);
        switch (this.a) {
            
            case 0:
                encoder.a(doubleValue, offset + 8);
                return;
            
            case 1:
                encoder.a(boolValue, offset + 8, 0);
                return;
            
            case 4:
                encoder.a(intValue, offset + 8);
                return;
            
            case 3:
                encoder.a(enumValue, offset + 8);
                return;
            
            case 2:
                encoder.a(nestedValue, offset + 8, false);
                return;
            default:
                return;
        }
    }

    /**
     * Deserializes a OptionValue object from the given decoder.
     * 
     * @param decoder0 The source of the data to deserialize.
     * @return A newly constructed OptionValue deserialized from the data.
     */
    public static final OptionValue decode(org.chromium.mojo.bindings.k_2 decoder0) {
        // Offsets are fixed: the header is at 16 and the value at 24 (16 + 8). This therefore
        // reads only a union stored at offset 16, as EnumStruct's choice is.
        org.chromium.mojo.bindings.i_2 mainHeader0 = decoder0.c(16);
        // A zero header value means no union, so null is returned.
        if (mainHeader0.a == 0) {
            return null; // null union pointer
        }
        OptionValue result = new OptionValue();
        switch (mainHeader0.b) {
            
            case 0:
                result.doubleValue = decoder0.d(24);
                result.a = 0;
                break;
            
            case 1:
                result.boolValue = decoder0.a(24, 0);
                result.a = 1;
                break;
            
            case 4:
                result.intValue = decoder0.e(24);
                result.a = 4;
                break;
            
            case 3:
                int temp0 = decoder0.e(24);
                boolean isAllowedValue0 = false;
                // Only enum values 0 and 1 pass, and others throw before the tag is set.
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
                result.nestedValue = org.chromium.mojo_base.mojom.d_2.a(decoder0.a(24, false));
                result.a = 2;
                break;
            
        }
        return result;
    }
}
