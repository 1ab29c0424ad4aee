/*
 * Supplies fallback converters for a factory list: string conversion always yields the shared
 * ToStringConverter, request-body lookup answers only when the raw type is RequestBody or a
 * subtype, and response-body lookup answers only for a raw ResponseBody type annotated with
 * @Streaming. Every returned converter is a stateless singleton. Before its own body runs, each
 * method, including each converter's convert, checks InstrumentAPI.support for its id; if that
 * check passes, it hands the receiver and arguments to $surgeonFlag.surgeon$dispatch and returns
 * that result instead. A null return tells Converters to move on to the next factory.
 */
package network.converter;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;
import me.ele.android.network.entity.ResponseBody;
import me.ele.android.network.http.Streaming;

import net.eltaria.Preconditions2;
import net.eltaria.ResponseConverter;

/**
 * Built-in converters for request bodies, streaming response bodies and conversions to string.
 */
public class BuiltInConverters extends ResponseConverter.Factory {
    /**
     * Static dispatch target checked before each method body; when InstrumentAPI.support accepts
     * it for the method's id string, the method's own logic below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public
    @Nullable
    ResponseConverter<?, String> stringConverter(Type type, Annotation[] annotations) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, type, annotations});
        }
        // Despite @Nullable this path never returns null, so any type and annotation set gets
        // plain toString conversion here.
        return ToStringConverter.INSTANCE;
    }

    @Nullable
    @Override
    public ResponseConverter<?, RequestBody> requestBodyConverter(Type type, Annotation[]
            parameterAnnotations, Annotation[] methodAnnotations) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, type, parameterAnnotations, methodAnnotations});
        }

        // getRawType strips generic parameters, and isAssignableFrom accepts RequestBody itself or
        // any subclass, so a body argument is passed through unconverted.
        if (RequestBody.class.isAssignableFrom(Preconditions2.getRawType(type))) {
            return RequestBodyIdentityConverter.INSTANCE;
        }
        // Null lets the caller try the remaining factories.
        return null;
    }

    @Override
    public
    @Nullable
    ResponseConverter<Response, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, type, annotations});
        }

        // Uses equals rather than isAssignableFrom, so only ResponseBody itself matches, not a
        // subclass, and a ResponseBody without @Streaming falls through to null.
        if (ResponseBody.class.equals(Preconditions2.getRawType(type))) {
            if (Preconditions2.isAnnotationPresent(annotations, Streaming.class)) {
                return StreamingResponseConverter.INSTANCE;
            }
        }

        return null;
    }

    /**
     * To string.
     */
    public static final class ToStringConverter implements ResponseConverter<Object, String> {
        private static transient ISurgeon $surgeonFlag;

        /**
         * One shared instance serves every caller since the converter keeps no per-call state.
         */
        static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, value});
            }
            // A null value throws NullPointerException here.
            return value.toString();
        }
    }

    /**
     * Streaming response converter.
     */
    public static final class StreamingResponseConverter implements ResponseConverter<Response, ResponseBody> {
        private static transient ISurgeon $surgeonFlag;

        static final StreamingResponseConverter INSTANCE = new StreamingResponseConverter();

        @Override
        public
        @Nullable
        ResponseBody convert(Response value) throws IOException {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (ResponseBody) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, value});
            }
            // The Response's own body object is returned rather than converted, so the result is
            // whatever getResponseBody yields, which matches the @Nullable return.
            return value.getResponseBody();
        }
    }

    /**
     * Identity converter chosen when the declared type is already a RequestBody; the
     * package-private constructor keeps other packages from creating more instances.
     */
    public static final class RequestBodyIdentityConverter implements ResponseConverter<RequestBody, RequestBody> {
        private static transient ISurgeon $surgeonFlag;

        static final RequestBodyIdentityConverter INSTANCE = new RequestBodyIdentityConverter();

        RequestBodyIdentityConverter() {
        }

        @Override
        public RequestBody convert(RequestBody value) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (RequestBody) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, value});
            }
            // The same object is returned, so the body is not copied or re-encoded.
            return value;
        }
    }
}
