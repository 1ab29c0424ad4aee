/*
 * Turns a response body into the target type by parsing it with Gson.
 */
package network.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import me.ele.android.network.entity.Response;

import net.eltaria.ResponseConverter;

class GsonResponseBodyConverter<T> implements ResponseConverter<Response, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Nullable
    @Override
    public T convert(Response value) throws IOException {
        // Parsing uses the Type captured at construction, so a generic target such as a list of
        // models keeps its element type.
        return gson.fromJson(value.getBody(), type);
    }
}
