package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;

/**
 * A content type such as "application/json; charset=utf-8"; parsed by OkHttp's MediaType.
 */
public final class MediaType {
    private final okhttp3.MediaType mediaType;

    private MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Throws IllegalArgumentException for text that is no content type. */
    public static MediaType get(String string) {
        return new MediaType(okhttp3.MediaType.get(string));
    }

    /** Null for null or unreadable text. */
    @Nullable
    public static MediaType parse(@Nullable String string) {
        okhttp3.MediaType parsed = string == null ? null : okhttp3.MediaType.parse(string);
        return parsed == null ? null : new MediaType(parsed);
    }

    public String type() {
        return mediaType.type();
    }

    public String subtype() {
        return mediaType.subtype();
    }

    @Nullable
    public Charset charset() {
        return mediaType.charset();
    }

    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaType && ((MediaType) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
