package cache;

import java.util.Map;

/**
 * A prefetched answer a page request may be served from: headers, body, mime type and encoding.
 * An answer that keeps no page body answers null.
 */
public interface DomResponse {

    default Map<String, String> getHeaders() {
        return null;
    }

    default byte[] getContent() {
        return null;
    }

    default String getMimeType() {
        return null;
    }

    default String getEncoding() {
        return null;
    }
}
