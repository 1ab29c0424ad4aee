/*
 * Carries one int for the message that RemoteObjectHandler dispatches as case 2, passed with 8 in
 * a 16-sized block and read back from the same number.
 */
package org.chromium.blink.mojom;

final class IntParams extends org.chromium.mojo.bindings.m0_2 {


    private static final org.chromium.mojo.bindings.i_2[] typeArray;
    private static final org.chromium.mojo.bindings.i_2 headerType;
    static {
        typeArray = new org.chromium.mojo.bindings.i_2[]{
                new org.chromium.mojo.bindings.i_2(16, 0),
        };
        headerType = typeArray[0];
    }

    public int value;

    private IntParams(int elementsOrVersion0) {
        // value is not set here, so it stays 0 until decode reads it; the 16 matches the entry in
        // typeArray.
        super(16);
    }

    public IntParams() {
        this(0);
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(headerType);
        
        encoder0.a(value, 8);
    }

    /**
     * Deserializes a IntParams object from the given message.
     * 
     * @param message The message to deserialize.
     * @return A newly constructed IntParams deserialized from the message.
     */
    public static IntParams decode(org.chromium.mojo.bindings.a0_2 message) {
        // The decoder comes from RequestCallback2.a, and the finally block below makes the closing
        // call even when reading throws.
        org.chromium.mojo.bindings.k_2 decoder0 = RequestCallback2.a(message);
        IntParams result;
        try {
            int elementsOrVersion0 = decoder0.a(typeArray).b;
            result = new IntParams(elementsOrVersion0);
            
            result.value = decoder0.e(8);
            
        } finally {
            decoder0.a();
        }
        return result;
    }
}
