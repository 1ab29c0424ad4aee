/*
 * Carries an id, a URL string, an origin and a policy, passed with the numbers 8, 16, 24 and 32
 * inside a 40-sized block. Encode and decode must use the same number and flags for each field,
 * and the policy also passes y_2.l on both sides. Decoding reads the fields in that order inside a
 * try whose finally makes the closing decoder call.
 */
package org.chromium.blink.mojom;

final class RequestStruct extends org.chromium.mojo.bindings.m0_2 {


    private static final org.chromium.mojo.bindings.i_2[] typeArray;
    private static final org.chromium.mojo.bindings.i_2 headerType;
    static {
        typeArray = new org.chromium.mojo.bindings.i_2[]{
                new org.chromium.mojo.bindings.i_2(40, 0),
        };
        headerType = typeArray[0];
    }

    public org.chromium.mojo.bindings.z_2 id;

    public String url;

    public org.chromium.network.mojom.p_2 origin;

    public org.chromium.network.mojom.y_2 policy;

    private RequestStruct(int elementsOrVersion0) {
        // 40 matches the i_2 entry in typeArray and must change with it.
        super(40);
    }

    public RequestStruct() {
        this(0);
    }

    @Override
    protected final void a(
            org.chromium.mojo.bindings.o_2 encoder) {
        org.chromium.mojo.bindings.o_2 encoder0 = encoder.b(headerType);
        
        encoder0.a(id, 8);
        
        encoder0.a(url, 16, false);
        
        encoder0.a(origin, 24, false);
        
        encoder0.a(policy, 32, false, org.chromium.network.mojom.y_2.l);
    }

    /**
     * Deserializes a RequestStruct object from the given message.
     * 
     * @param message The message to deserialize.
     * @return A newly constructed RequestStruct deserialized from the message.
     */
    public static RequestStruct decode(org.chromium.mojo.bindings.a0_2 message) {
        // The decoder comes from RequestCallback2.a, the same source the other message-decoding
        // structs here use.
        org.chromium.mojo.bindings.k_2 decoder0 = RequestCallback2.a(message);
        RequestStruct result;
        try {
            int elementsOrVersion0 = decoder0.a(typeArray).b;
            result = new RequestStruct(elementsOrVersion0);
            
            result.id = decoder0.f(8);
            
            result.url = decoder0.b(16, false);
            
            result.origin = org.chromium.network.mojom.p_2.a(decoder0.a(24, false));
            
            result.policy = (org.chromium.network.mojom.y_2) decoder0.a(32, false, org.chromium.network.mojom.y_2.l);
            
        } finally {
            decoder0.a();
        }
        return result;
    }
}
