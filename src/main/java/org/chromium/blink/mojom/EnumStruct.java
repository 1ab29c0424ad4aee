/*
 * Carries an integer kind and a nested OptionValue choice, and converts both to and from the
 * binding encoder and decoder. Encode and decode pair up by number: kind goes with 8 and choice
 * with 16, so changing one side alone breaks round trips. Decoding rejects any kind outside 0 to 4
 * by throwing m_2.
 */
package org.chromium.blink.mojom;

public final class EnumStruct extends org.chromium.mojo.bindings.m0_2 {


    private static final org.chromium.mojo.bindings.i_2[] typeArray;
    private static final org.chromium.mojo.bindings.i_2 headerType;
    static {
        typeArray = new org.chromium.mojo.bindings.i_2[]{
                new org.chromium.mojo.bindings.i_2(32, 0),
        };
        headerType = typeArray[0];
    }

    public int kind;

    public OptionValue choice;

    private EnumStruct(int elementsOrVersion0) {
        // The 32 here matches the single i_2 entry in typeArray; kind starts at 0, which decode
        // accepts.
        super(32);
        this.kind = 0;
    }

    public EnumStruct() {
        this(0);
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(headerType);
        
        encoder0.a(kind, 8);
        
        encoder0.a(choice, 16, true);
    }

    /**
     * Deserializes a EnumStruct object from the given decoder.
     * 
     * @param decoder0 The source of the data to deserialize.
     * @return A newly constructed EnumStruct deserialized from the data.
     */
    public static EnumStruct decode(org.chromium.mojo.bindings.k_2 decoder0) {
        // A null decoder gives a null result rather than an exception, so callers must handle
        // null.
        if (decoder0 == null) {
            return null;
        }
        // This b() call is paired with decoder0.a() in the finally block, so the closing call runs
        // even when an invalid kind throws.
        decoder0.b();
        EnumStruct result;
        try {
            int elementsOrVersion0 = decoder0.a(typeArray).b;
            result = new EnumStruct(elementsOrVersion0);
            
            int temp0 = decoder0.e(8);
            boolean isAllowedValue0 = false;
            // Only 0 through 4 are accepted; for example a stored 5 leaves isAllowedValue0 false,
            // so the throw below fires and no result is returned.
            switch (temp0) {
              
              case 0:
                isAllowedValue0 = true;
                break;
                
              case 1:
                isAllowedValue0 = true;
                break;
                
              case 2:
                isAllowedValue0 = true;
                break;
                
              case 3:
                isAllowedValue0 = true;
                break;
                
              case 4:
                isAllowedValue0 = true;
                break;
                
            }
            if (!isAllowedValue0) {
              throw new org.chromium.mojo.bindings.m_2("Invalid enum value.");
            }
            result.kind = temp0;
            
            // choice can come back null, since OptionValue.decode returns null when the a of its
            // header is 0.
            result.choice = OptionValue.decode(decoder0);
            
        } finally {
            decoder0.a();
        }
        return result;
    }
}
