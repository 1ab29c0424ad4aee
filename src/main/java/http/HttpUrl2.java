package http;

import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URL;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * An http or https address, read and built with OkHttp's HttpUrl.
 */
public final class HttpUrl2 {
    private final HttpUrl url;

    private HttpUrl2(HttpUrl url) {
        this.url = url;
    }

    /** Null when the text is no http or https address. */
    @Nullable
    public static HttpUrl2 parse(@Nullable String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl2(parsed);
    }

    /** Throws IllegalArgumentException when the text is no http or https address. */
    public static HttpUrl2 get(String url) {
        return new HttpUrl2(HttpUrl.get(url));
    }

    public String scheme() {
        return url.scheme();
    }

    public String host() {
        return url.host();
    }

    public int port() {
        return url.port();
    }

    public String encodedPath() {
        return url.encodedPath();
    }

    public List<String> pathSegments() {
        return url.pathSegments();
    }

    @Nullable
    public String query() {
        return url.query();
    }

    @Nullable
    public String queryParameter(String name) {
        return url.queryParameter(name);
    }

    /** The address relative to this one, or null when it cannot be read. */
    @Nullable
    public HttpUrl2 resolve(String link) {
        HttpUrl resolved = url.resolve(link);
        return resolved == null ? null : new HttpUrl2(resolved);
    }

    /**
     * The part before the query (scheme, host, port and path); with hashKeySuffix it keys a
     * request by its address.
     */
    public String hashKeyPrefix() {
        return url.scheme() + "://" + url.host() + ":" + url.port() + url.encodedPath();
    }

    /** The query, or "" without one. */
    public String hashKeySuffix() {
        String query = url.encodedQuery();
        return query == null ? "" : query;
    }

    public URL url() {
        return url.url();
    }

    public URI uri() {
        return url.uri();
    }

    public Builder newBuilder() {
        return new Builder(url.newBuilder());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl2 && ((HttpUrl2) other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class Builder {
        private final HttpUrl.Builder builder;

        Builder(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public Builder addQueryParameter(String name, @Nullable String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public Builder addEncodedQueryParameter(String name, @Nullable String value) {
            builder.addEncodedQueryParameter(name, value);
            return this;
        }

        public HttpUrl2 build() {
            return new HttpUrl2(builder.build());
        }
    }
}
