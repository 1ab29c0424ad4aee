// Stand-in for the ANet network SDK: its parsed url.
package anet.channel.util;

import java.net.URI;

public final class HttpUrl {
    private final URI uri;

    private HttpUrl(URI uri) {
        this.uri = uri;
    }

    /** Null when the text is no http or https address. */
    public static HttpUrl parse(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getHost() == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                return null;
            }
            return new HttpUrl(uri);
        } catch (Exception e) {
            return null;
        }
    }

    public String host() {
        return uri.getHost();
    }

    public String path() {
        return uri.getRawPath() == null ? "" : uri.getRawPath();
    }

    public String urlString() {
        return uri.toString();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
