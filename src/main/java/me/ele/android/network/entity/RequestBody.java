package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The body of a request: its content type, and its content as one of the kinds of BodyType
 * (bytes, text, a file, form fields or multipart parts), written out by writeTo.
 */
public abstract class RequestBody {

    public enum BodyType {
        BYTE, STRING, FILE, FORM, PARTS
    }

    /** The content of a body and its kind. */
    public static class Content<T> {
        private final BodyType type;
        private final T value;

        public Content(BodyType type, T value) {
            this.type = type;
            this.value = value;
        }

        public BodyType getType() {
            return type;
        }

        public T getValue() {
            return value;
        }
    }

    @Nullable
    public abstract MediaType contentType();

    /** -1 when unknown. */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public abstract Content content();

    /** A text body; without a content type the text is sent as it is. */
    public static RequestBody create(String content) {
        return create(null, content);
    }

    public static RequestBody create(@Nullable final MediaType contentType, String content) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null && contentType.charset() != null) {
            charset = contentType.charset();
        }
        final byte[] bytes = content.getBytes(charset);
        final String text = content;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
            }

            @Override
            public Content content() {
                return new Content<>(BodyType.STRING, text);
            }
        };
    }

    public static RequestBody create(@Nullable final MediaType contentType, final byte[] content) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
            }

            @Override
            public Content content() {
                return new Content<>(BodyType.BYTE, content);
            }
        };
    }

    public static RequestBody create(@Nullable final MediaType contentType, final File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    sink.writeAll(source);
                }
            }

            @Override
            public Content content() {
                return new Content<>(BodyType.FILE, file);
            }
        };
    }

    /** The body as UTF-8 text; "" for no body or one that cannot be written. */
    public static String bodyToString(@Nullable RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
