/*
 * Turns event data into OkHttp request bodies: ASCII_005 streams a list of strings as UTF-8 plain
 * text separated by the 0x05 control character, and JSON wraps one string as an application/json
 * body.
 */
package me.ele.gandalf;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public interface RequestBodyFactory<T> {

    /**
     * 文字分割线
     */
    String DIVIDER = String.format("%c", 0x05);

    static MediaType text = MediaType.parse("text/plain; charset=utf-8");
    static MediaType json = MediaType.parse("application/json; charset=utf-8");

    /**
     * Serialize List<String> into RequestBody, using ASCII 005 to divide each string.
     */
    RequestBodyFactory<List<String>> ASCII_005 = new RequestBodyFactory<List<String>>() {
        @Override
        public RequestBody createBody(final List<String> in) {
            // The body keeps a reference to the caller's list and reads it at length and write
            // time, so the list must not change in between.
            return new RequestBody() {
                @Override
                public long contentLength() throws IOException {
                    // Must equal what writeTo emits: each string's UTF-8 bytes plus one byte per
                    // divider, since 0x05 encodes as a single byte; ["ab", "é"] gives 2 + 2 + 1 =
                    // 5.
                    long length = 0;
                    for (String str : in) {
                        length += str.getBytes(Charset.forName("UTF-8")).length;
                    }
                    // 每两条之间需要分割
                    if (in.size() > 1) {
                        length += in.size() - 1;
                    }

                    return length;
                }

                @Override
                public MediaType contentType() {
                    return text;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // An empty list writes nothing, and a single string gets no divider.
                    boolean isFirst = true;
                    for (String str : in) {
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            sink.writeUtf8(DIVIDER);
                        }
                        sink.writeUtf8(str);
                    }
                }
            };
        }
    };

    RequestBodyFactory<String> JSON = new RequestBodyFactory<String>(){
        @Override
        public RequestBody createBody(String in) {
            return RequestBody.create(json, in);
        }
    };

    RequestBody createBody(T in);
}
