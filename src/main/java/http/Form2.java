package http;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;

import okhttp3.FormBody;
import okio.BufferedSink;

/**
 * A form body (application/x-www-form-urlencoded): its fields in the order they were added.
 */
public final class Form2 extends RequestBody {
    private static final MediaType CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");

    private final Map<String, String> fields;

    Form2(Map<String, String> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() throws IOException {
        return encoded().contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        encoded().writeTo(sink);
    }

    @Override
    public Content content() {
        return new Content<>(BodyType.FORM, fields);
    }

    private FormBody encoded() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.add(field.getKey(), field.getValue());
        }
        return builder.build();
    }

    public static final class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder add(String name, String value) {
            fields.put(name, value);
            return this;
        }

        public Form2 build() {
            return new Form2(fields);
        }
    }
}
