/*
 * Serializes any non-null value to JSON with the supplied Gson and wraps the text in a request
 * body marked as UTF-8 JSON.
 */
package network.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.IOException;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;

import net.eltaria.ResponseConverter;

/**
 * Convert an object to JSON string request body.
 * */
class GsonRequestBodyConverter<T> implements ResponseConverter<T, RequestBody> {
    /**
     * Parsed once and shared by every conversion.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    GsonRequestBodyConverter(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public RequestBody convert(T value) throws IOException {
        // Null is rejected here; Gson would otherwise write the literal text null as the body.
        if (value == null) {
            throw new IOException("Request body cannot be null");
        }

        String body = gson.toJson(value);
        return RequestBody.create(JSON_MEDIA_TYPE, body);
    }

}
