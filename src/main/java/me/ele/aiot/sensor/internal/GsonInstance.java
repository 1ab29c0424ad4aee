/*
 * Holds one shared Gson built with two custom adapters. Primitive and boxed booleans are read
 * through BooleanDeserializer, which also accepts numbers. Byte arrays are written as a single
 * primitive produced by PacketCodec.encode. Only serialization of byte[] is customised, so reading
 * byte[] uses Gson's default handling. Each adapter first checks its own static $surgeonFlag hook
 * and forwards to surgeon$dispatch when InstrumentAPI.support accepts key "1".
 */
package me.ele.aiot.sensor.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import codec.PacketCodec;

import java.lang.reflect.Type;

public class GsonInstance {

    /**
     * One instance of each adapter serves every registration below, including both boolean types.
     */
    private static final BooleanDeserializer booleanDeserializer = new BooleanDeserializer();
    private static final ByteArraySerializer byteArraySerializer = new ByteArraySerializer();
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(boolean.class, booleanDeserializer)
            .registerTypeAdapter(Boolean.class, booleanDeserializer)
            .registerTypeAdapter(byte[].class, byteArraySerializer)
            .create();

    public static class BooleanDeserializer implements JsonDeserializer<Boolean> {
        // Hook for InstrumentAPI patch dispatch.
        private static transient ISurgeon $surgeonFlag;

        /**
         * Package-private, so code outside this package cannot create one and uses the shared gson
         * instead.
         */
        BooleanDeserializer() {}

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, json, typeOfT, context});
            }
            // Numeric values map to false for 0 and true otherwise.
            if (((JsonPrimitive) json).isNumber()) {
                // For example, 2 and -1 give true while 0 gives false; getAsInt truncates, so 0.5
                // also gives false.
                return json.getAsInt() != 0;
            } else {
                // Assumes a primitive, so an object or array value throws ClassCastException. A
                // string gives true only for "true" in any letter case.
                return json.getAsBoolean();
            }
        }
    }

    public static class ByteArraySerializer implements JsonSerializer<byte[]> {
        // Hook for InstrumentAPI patch dispatch.
        private static transient ISurgeon $surgeonFlag;

        ByteArraySerializer() {}

        @Override
        public JsonElement serialize(final byte[] src, final Type typeOfSrc, final JsonSerializationContext context) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (JsonElement) surgeon.surgeon$dispatch("1", new Object[]{this, src, typeOfSrc, context});
            }
            // Produces one JSON primitive instead of Gson's default array of numbers.
            return new JsonPrimitive(PacketCodec.encode(src));
        }
    }
}
