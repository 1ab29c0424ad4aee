/*
 * Wraps one c_2 union value for the reply whose header carries 1 and 6, built by ValueSender and
 * read by ValueReceiver. The value goes with 8 and true on both encode and decode, inside a
 * 16-sized block.
 */
package org.chromium.blink.mojom;

final class ValueParams extends org.chromium.mojo.bindings.m0_2 {


    private static final org.chromium.mojo.bindings.i_2[] typeArray;
    private static final org.chromium.mojo.bindings.i_2 headerType;
    static {
        typeArray = new org.chromium.mojo.bindings.i_2[]{
                new org.chromium.mojo.bindings.i_2(16, 0),
        };
        headerType = typeArray[0];
    }

    public org.chromium.mojo_base.mojom.c_2 value;

    private ValueParams(int elementsOrVersion0) {
        // 16 matches the i_2 entry in typeArray.
        super(16);
    }

    public ValueParams() {
        this(0);
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(headerType);
        
        encoder0.a(value, 8, true);
    }

    /**
     * Deserializes a ValueParams object from the given message.
     * 
     * @param message The message to deserialize.
     * @return A newly constructed ValueParams deserialized from the message.
     */
    public static ValueParams decode(org.chromium.mojo.bindings.a0_2 message) {
        org.chromium.mojo.bindings.k_2 decoder0 = RequestCallback2.a(message);
        ValueParams result;
        try {
            int elementsOrVersion0 = decoder0.a(typeArray).b;
            result = new ValueParams(elementsOrVersion0);
            
            org.chromium.mojo_base.mojom.c_2 union0;
            // c_2.a decodes the union from decoder0.a(8, true) before it is stored in value, and
            // the finally below makes the closing call even if this throws.
            union0 = org.chromium.mojo_base.mojom.c_2.a(decoder0.a(8, true));
            result.value = union0;
            
        } finally {
            decoder0.a();
        }
        return result;
    }
}
