package network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;

import net.eltaria.ResponseConverter;

/**
 * A {@linkplain ResponseConverter.Factory converter factory} which uses Gson.
 * <p>
 * This converter assumes that it can handle all types.
 */
public class GsonConverterFactory extends ResponseConverter.Factory {
    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        // A null Gson fails here at creation instead of at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ResponseConverter<Response, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        // The adapter is looked up for each requested type and handed to the response converter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter, type);
    }

    @Override
    public ResponseConverter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        // The type and annotations are ignored, so every request body uses the same Gson instance.
        return new GsonRequestBodyConverter<>(gson);
    }
}
