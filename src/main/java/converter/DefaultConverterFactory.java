package converter;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;
import net.eltaria.ResponseConverter;

/**
 * Text and raw bodies as they are: a String response is the body text, a String or RequestBody
 * request body is sent unchanged. Other types are left to the next factory.
 */
public class DefaultConverterFactory extends ResponseConverter.Factory {
    private static final me.ele.android.network.entity.MediaType TEXT =
            me.ele.android.network.entity.MediaType.parse("text/plain; charset=UTF-8");

    @Nullable
    @Override
    public ResponseConverter<Response, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        if (type == String.class) {
            return (ResponseConverter<Response, String>) Response::getBody;
        }
        return null;
    }

    @Nullable
    @Override
    public ResponseConverter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                  Annotation[] methodAnnotations) {
        if (type == String.class) {
            return (ResponseConverter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
        }
        if (type == RequestBody.class) {
            return (ResponseConverter<RequestBody, RequestBody>) value -> value;
        }
        return null;
    }
}
