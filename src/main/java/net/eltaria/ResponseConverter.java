package net.eltaria;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;

/**
 * Converts a value from one form to another: a response to a model, a model to a request body, a
 * parameter to text.
 */
public interface ResponseConverter<F, T> {

    @Nullable
    T convert(F value) throws IOException;

    /** Makes converters for the types it knows, and answers null for the others. */
    abstract class Factory {

        @Nullable
        public ResponseConverter<Response, ?> responseBodyConverter(Type type, Annotation[] annotations) {
            return null;
        }

        @Nullable
        public ResponseConverter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                      Annotation[] methodAnnotations) {
            return null;
        }

        @Nullable
        public ResponseConverter<?, String> stringConverter(Type type, Annotation[] annotations) {
            return null;
        }
    }
}
