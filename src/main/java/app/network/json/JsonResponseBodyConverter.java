/*
 * Parses a response body with fastjson into the Type fixed at construction.
 */
package app.network.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Type;

import me.ele.android.network.entity.Response;

import net.eltaria.ResponseConverter;

public class JsonResponseBodyConverter<T> implements ResponseConverter<Response,T> {
    // Hot-patch hook set by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by JsonConverterFactory from the requested type; it can be a parameterized type, which
     * parseObject follows.
     */
    private Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(Response value) throws UnsupportedOperationException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{this, value});
        }
        // A null Response fails with NullPointerException before parsing. Circular-reference
        // detection is disabled here, as on the request side.
        return JSON.parseObject(value.getBody(),type, Feature.DisableCircularReferenceDetect);
    }
}
