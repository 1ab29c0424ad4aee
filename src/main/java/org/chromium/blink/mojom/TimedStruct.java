/*
 * Carries two long times, a d_2 value and a Token inside a 40-sized block, passed with 8, 16, 24
 * and 28. Encode and decode use the same numbers and flags field by field, with the token passing
 * true and ToastUtils.tokenManager on both sides. The two longs are read with g at 8 and 16.
 */
package org.chromium.blink.mojom;

final class TimedStruct extends org.chromium.mojo.bindings.m0_2 {


    private static final org.chromium.mojo.bindings.i_2[] typeArray;
    private static final org.chromium.mojo.bindings.i_2 headerType;
    static {
        typeArray = new org.chromium.mojo.bindings.i_2[]{
                new org.chromium.mojo.bindings.i_2(40, 0),
        };
        headerType = typeArray[0];
    }

    public long startTime;

    public long endTime;

    public org.chromium.mojo.system.d_2 defaultValue;

    public Token item;

    private TimedStruct(int elementsOrVersion0) {
        super(40);
        // defaultValue starts as g_2.n and decode later overwrites it from 24, while both longs
        // start at 0.
        this.defaultValue = org.chromium.mojo.system.g_2.n;
    }

    public TimedStruct() {
        this(0);
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(headerType);
        
        encoder0.a(startTime, 8);
        
        encoder0.a(endTime, 16);
        
        encoder0.a(defaultValue, 24, false);
        
        // item sits 4 after defaultValue, whereas the two longs are 8 apart; keep decode at 28 in
        // step with this.
        encoder0.a(item, 28, true, ToastUtils.tokenManager);
    }

    /**
     * Deserializes a TimedStruct object from the given message.
     * 
     * @param message The message to deserialize.
     * @return A newly constructed TimedStruct deserialized from the message.
     */
    public static TimedStruct decode(org.chromium.mojo.bindings.a0_2 message) {
        org.chromium.mojo.bindings.k_2 decoder0 = RequestCallback2.a(message);
        TimedStruct result;
        try {
            int elementsOrVersion0 = decoder0.a(typeArray).b;
            result = new TimedStruct(elementsOrVersion0);
            
            result.startTime = decoder0.g(8);
            
            result.endTime = decoder0.g(16);
            
            result.defaultValue = decoder0.c(24, false).h();
            
            result.item = (Token) decoder0.a(28, true, ToastUtils.tokenManager);
            
        } finally {
            decoder0.a();
        }
        return result;
    }
}
