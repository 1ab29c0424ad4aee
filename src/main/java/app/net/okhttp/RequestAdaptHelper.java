/*
 * Converts the network library's header, media type and request body objects into their OkHttp
 * equivalents. convertBody switches on the payload kind and builds form and multipart bodies only
 * from the matching body subclasses. For each multipart part it calls convertHeaders and
 * convertBody again.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.log8.Logger2;
import http.Form2;
import http.Multipart2;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class RequestAdaptHelper {
    @NonNull
    public static okhttp3.Headers convertHeaders(Headers headers) {
        if (headers == null) {
            return null;
        }

        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

        // Copies each name/value pair by index. A pair the builder rejects is logged and skipped,
        // so the remaining pairs are still copied.
        for (int i = 0; i < headers.size(); i++) {
            try {
                builder.add(headers.name(i), headers.value(i));
            } catch (Throwable e) {
                Logger2.error("RequestAdaptHelper", e.getMessage());
            }
        }

        return builder.build();
    }

    public static okhttp3.MediaType convertMediaType(MediaType mediaType) {
        if (mediaType == null) {
            // A missing media type falls back to JSON. A present type that fails to parse makes
            // parse return null.
            return okhttp3.MediaType.get("application/json");
        }

        return okhttp3.MediaType.parse(mediaType.toString());
    }

    public static okhttp3.RequestBody convertBody(RequestBody body) {
        if (body == null) {
            return null;
        }
        RequestBody.Content payload = body.content();
        MediaType mt = body.contentType();
        // The media type is resolved before the payload check, so a body without a content type is
        // sent as application/json.
        final okhttp3.MediaType mediaType = convertMediaType(mt);

        if (payload == null) {
            return null;
        }

        switch (payload.getType()) {
            case BYTE:
                return okhttp3.RequestBody.create(mediaType, (byte[]) payload.getValue());
            case STRING:
                return okhttp3.RequestBody.create(mediaType, (String) payload.getValue());
            case FILE:
                return okhttp3.RequestBody.create(mediaType, (File) payload.getValue());
            case FORM:
                // Form and multipart payloads are accepted only from the matching body subclass,
                // and the payload value is cast unchecked to the expected map or list.
                Form2 form = null;
                if (body instanceof Form2) {
                    form = (Form2) body;
                } else {
                    throw new IllegalStateException("form type must be FormBody");
                }

                Map<String, String> parts = (Map<String, String>) form.content().getValue();
                FormBody.Builder formBuilder = new FormBody.Builder();

                // Fields are added in the map's iteration order.
                for (Map.Entry<String, String> entry : parts.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
                return formBuilder.build();
            case PARTS:
                Multipart2 multipart = null;
                if (body instanceof Multipart2) {
                    multipart = (Multipart2) body;
                } else {
                    throw new IllegalStateException("part type must be MultipartBody");
                }

                List<Multipart2.Part2> multiparts = (List<Multipart2.Part2>) multipart.content().getValue();

                final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                // The multipart type comes from the body's media type when that is a multipart
                // type; otherwise the builder's default type is kept.
                if (mediaType != null && "multipart".equals(mediaType.type())) {
                    // Only the type and subtype are kept, so parameters are dropped:
                    // multipart/form-data; boundary=x becomes multipart/form-data, and the builder
                    // keeps its own boundary.
                    multipartBuilder.setType(okhttp3.MediaType.get(mediaType.type() + "/" + mediaType.subtype()));
                }
                for (Multipart2.Part2 part : multiparts) {
                    // Each part's headers and body go through the same conversion, so a part whose
                    // body is itself multipart is converted recursively.
                    multipartBuilder.addPart(RequestAdaptHelper.convertHeaders(part.getHeaders()), RequestAdaptHelper.convertBody(part.getBody()));
                }
                okhttp3.RequestBody requestBody = multipartBuilder.build();
                return requestBody;
        }

        // Reached only for a content type that no case handles.
        return null;
    }
}
