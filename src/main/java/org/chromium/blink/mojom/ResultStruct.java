/*
 * Carries a d_2 value and a Token, passed with 8 and 12 inside a 24-sized block and read back from
 * the same numbers. The token passes true and ToastUtils.tokenManager on both encode and decode.
 */
package org.chromium.blink.mojom;

final class ResultStruct extends org.chromium.mojo.bindings.m0_2 {


    private static final org.chromium.mojo.bindings.i_2[] typeArray;
    private static final org.chromium.mojo.bindings.i_2 headerType;
    static {
        typeArray = new org.chromium.mojo.bindings.i_2[]{
                new org.chromium.mojo.bindings.i_2(24, 0),
        };
        headerType = typeArray[0];
    }

    public org.chromium.mojo.system.d_2 defaultValue;

    public Token item;

    private ResultStruct(int elementsOrVersion0) {
        super(24);
        // defaultValue starts as g_2.n before any field is set, and decode then overwrites it with
        // the value read at 8.
        this.defaultValue = org.chromium.mojo.system.g_2.n;
    }

    public ResultStruct() {
        this(0);
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(headerType);
        
        encoder0.a(defaultValue, 8, false);
        
        // The token sits 4 after the previous value, the same spacing TimedStruct uses at 24 and
        // 28.
        encoder0.a(item, 12, true, ToastUtils.tokenManager);
    }

    /**
     * Deserializes a ResultStruct object from the given message.
     * 
     * @param message The message to deserialize.
     * @return A newly constructed ResultStruct deserialized from the message.
     */
    public static ResultStruct decode(org.chromium.mojo.bindings.a0_2 message) {
        org.chromium.mojo.bindings.k_2 decoder0 = RequestCallback2.a(message);
        ResultStruct result;
        try {
            int elementsOrVersion0 = decoder0.a(typeArray).b;
            result = new ResultStruct(elementsOrVersion0);
            
            result.defaultValue = decoder0.c(8, false).h();
            
            result.item = (Token) decoder0.a(12, true, ToastUtils.tokenManager);
            
        } finally {
            // The closing decoder call sits in finally, so it runs even if a read throws.
            decoder0.a();
        }
        return result;
    }
}
