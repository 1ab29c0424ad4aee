/*
 * Serializes an outgoing value to JSON with fastjson and wraps the text as a RequestBody of type
 * application/json with UTF-8 charset.
 */
package app.network.json;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;

import net.eltaria.ResponseConverter;

public class JsonRequestBodyConverter<T> implements ResponseConverter<T,RequestBody> {
    // Hot-patch hook set by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;

    /**
     * Parsed once and shared by all instances.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Nullable
    @Override
    public RequestBody convert(T value) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RequestBody) surgeon.surgeon$dispatch("1", new Object[]{this, value});
        }
        // A null value fails with IOException instead of producing an empty body.
        if (value == null) {
            throw new IOException("Request body cannot be null");
        }else {
            // Circular-reference detection is off, so an object referenced more than once is
            // written out in full each time rather than as a fastjson $ref marker.
            return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(value,SerializerFeature.DisableCircularReferenceDetect));
        }
    }
}
