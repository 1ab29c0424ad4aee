/*
 * Supplies fastjson-based converters to the Retrofit builder: request bodies go through
 * JsonRequestBodyConverter, and responses go through a JsonResponseBodyConverter bound to the
 * requested type. Both methods return a new converter on every call, whatever the type or
 * annotations, and return no null without a patch.
 */
package app.network.json;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;

import net.eltaria.ResponseConverter;

public class JsonConverterFactory extends ResponseConverter.Factory {
    // Hot-patch hook set by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;

    @Override
    @Nullable
    public ResponseConverter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ResponseConverter) surgeon.surgeon$dispatch("2", new Object[]{this, type, parameterAnnotations, methodAnnotations});
        }
        return new JsonRequestBodyConverter<>();
    }

    /**
     * The requested type is captured in the converter so that each response body is parsed into
     * it.
     */
    @Nullable
    @Override
    public ResponseConverter<Response, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ResponseConverter) surgeon.surgeon$dispatch("1", new Object[]{this, type, annotations});
        }
        return new JsonResponseBodyConverter<>(type);
    }
}
