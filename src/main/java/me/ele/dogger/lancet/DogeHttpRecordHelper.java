/*
 * Records OkHttp requests and responses with DogeRecorder under the tags THttpReq and THttpRes,
 * pairing them by the X-Eleme-RequestID header. A request is skipped when UrlFilter marks its URL
 * as filtered, while a response is recorded whenever recordResponse is called. The response body
 * is fully buffered and read from a clone, so the Response handed back still carries its whole
 * body for the real consumer. Bodies that look binary, or that declare a length of zero, are
 * recorded as a short size summary instead of their text.
 */
package me.ele.dogger.lancet;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;

import me.ele.dogger.DogeRecorder;
import me.ele.dogger.filter.UrlFilter;
import me.ele.trojan.log.Logger;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class DogeHttpRecordHelper {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");



    public static void recordRequest(Request request) {
        String method = request.method();
        String url = request.url().toString();
        // Null when the header is absent, in which case the record carries a null id.
        String requestId = request.header("X-Eleme-RequestID");
        String host = request.url().host();

        if (!UrlFilter.isFiltered(url)) {
            Logger.log("recordRequest-->url:" + url + ",requestId:" + requestId);
            DogeRecorder.record("THttpReq", 1, new HttpRequest(requestId, method, url, host));
        }

    }

    /**
     * Returns the same Response object, so the call can sit inline in an interceptor chain.
     */
    public static Response recordResponse(Response response) throws IOException {
        String requestId = response.request().header("X-Eleme-RequestID");

        Logger.log("recordResponse-->requestId:" + requestId);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        // Pulls the whole body into the source's buffer. Because only a clone of that buffer is
        // read later, these bytes stay unconsumed for whoever reads the body next.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer bufferedCopy = source.buffer();
        Charset charset = UTF8_CHARSET;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Falls back to UTF-8 when the content type names no charset.
            charset = contentType.charset(UTF8_CHARSET);
        }
        // contentLength is -1 when unknown, so only an explicitly empty body takes the summary
        // branch on length. An empty buffer passes isPlainText trivially.
        if (isPlainText(bufferedCopy) && contentLength != 0) {
            String responseString = bufferedCopy.clone().readString(charset);
            DogeRecorder.record("THttpRes", 1, new HttpResponse(requestId, responseString));
        } else {
            String responseStr = "<-- END HTTP";
            // For example, a 2048-byte image body is recorded as "<-- END HTTP (binary 2048-byte
            // body omitted)".
            responseStr += " (binary " + bufferedCopy.size() + "-byte body omitted)";
            DogeRecorder.record("THttpRes", 1, new HttpResponse(requestId, responseStr));
        }

        return response;
    }

    /**
     * A heuristic. It decodes up to 16 code points from the first 64 bytes and reports
     * not-plain-text as soon as one is a control character that is not whitespace.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // copyTo copies the prefix into a separate buffer, so the caller's buffer keeps all
            // its bytes.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass because they count as whitespace, while a
                // NUL byte fails the check.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Reached when the bytes end partway through a multi-byte UTF-8 sequence, and such a
            // buffer is reported as not plain text.
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Serializable payload for a response record. Its requestId links it to the matching
     * HttpRequest record.
     */
    static class HttpResponse implements Serializable {
        String requestId;
        String response;

        HttpResponse(String id, String r) {
            this.requestId = id;
            this.response = r;
        }
    }

    /**
     * Serializable payload for a request record, holding the method, the full URL and the host
     * taken from the same URL.
     */
    static class HttpRequest implements Serializable{
        String requestId;
        String method;
        String url;
        String host;

        HttpRequest(String id, String method, String u, String host) {
            this.requestId = id;
            this.method = method;
            this.url = u;
            this.host = host;
        }
    }
}
