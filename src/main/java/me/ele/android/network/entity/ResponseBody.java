package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;
import okio.Okio;

/**
 * The raw body of a response, read once as a stream.
 */
public abstract class ResponseBody implements Closeable {

    @Nullable
    public abstract MediaType contentType();

    /** -1 when unknown. */
    public abstract long contentLength();

    public abstract BufferedSource source();

    public final InputStream byteStream() {
        return source().inputStream();
    }

    public final byte[] bytes() throws IOException {
        try (BufferedSource source = source()) {
            return source.readByteArray();
        }
    }

    public final String string() throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = contentType();
        if (contentType != null && contentType.charset() != null) {
            charset = contentType.charset();
        }
        try (BufferedSource source = source()) {
            return source.readString(charset);
        }
    }

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
        }
    }

    public static ResponseBody create(final long contentLength, InputStream stream, @Nullable final MediaType contentType) {
        final BufferedSource source = Okio.buffer(Okio.source(stream));
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }

    public static ResponseBody create(InputStream stream, @Nullable MediaType contentType) {
        return create(-1, stream, contentType);
    }

    /** The same as create(stream, contentType). */
    public static ResponseBody wrap(InputStream stream, @Nullable MediaType contentType) {
        return create(-1, stream, contentType);
    }
}
