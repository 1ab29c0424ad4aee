package http;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;

import okhttp3.MultipartBody;
import okio.BufferedSink;

/**
 * A multipart/form-data body: its parts in order, each with its own headers and body.
 */
public final class Multipart2 extends RequestBody {
    private final String boundary;
    private final List<Part2> parts;

    Multipart2(String boundary, List<Part2> parts) {
        this.boundary = boundary;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    @Override
    public MediaType contentType() {
        return MediaType.get("multipart/form-data; boundary=" + boundary);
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
        return new Content<>(BodyType.PARTS, parts);
    }

    public List<Part2> parts() {
        return parts;
    }

    private MultipartBody encoded() {
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);
        for (final Part2 part : parts) {
            okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
            if (part.headers != null) {
                for (int i = 0; i < part.headers.size(); i++) {
                    headers.add(part.headers.name(i), part.headers.value(i));
                }
            }
            builder.addPart(headers.build(), new okhttp3.RequestBody() {
                @Override
                public okhttp3.MediaType contentType() {
                    MediaType type = part.body.contentType();
                    return type == null ? null : okhttp3.MediaType.parse(type.toString());
                }

                @Override
                public long contentLength() throws IOException {
                    return part.body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    part.body.writeTo(sink);
                }
            });
        }
        return builder.build();
    }

    /** One part: its headers (Content-Disposition ...) and body. */
    public static final class Part2 {
        @Nullable
        private final Headers headers;
        private final RequestBody body;

        private Part2(@Nullable Headers headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        public static Part2 create(@Nullable Headers headers, RequestBody body) {
            return new Part2(headers, body);
        }

        /** A form field part; filename is null for a plain field. */
        public static Part2 create(String name, @Nullable String filename, RequestBody body) {
            StringBuilder disposition = new StringBuilder("form-data; name=\"").append(name).append('"');
            if (filename != null) {
                disposition.append("; filename=\"").append(filename).append('"');
            }
            return create(new Headers.Builder().add("Content-Disposition", disposition.toString()).build(), body);
        }

        @Nullable
        public Headers getHeaders() {
            return headers;
        }

        public RequestBody getBody() {
            return body;
        }
    }

    public static final class Builder {
        private final List<Part2> parts = new ArrayList<>();

        public Builder addPart(Part2 part) {
            parts.add(part);
            return this;
        }

        public Multipart2 build() {
            return new Multipart2(UUID.randomUUID().toString(), parts);
        }
    }
}
