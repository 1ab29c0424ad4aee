package com.baidu.waimai.logisticslib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps request bodies so that a listener hears how much of them has been written. */
public class ProgressHelper {

    public static RequestBody addProgressRequestListener(final RequestBody body,
            final ProgressRequestListener listener) {
        if (listener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onRequestProgress(written, total, written == total);
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                buffered.flush();
            }
        };
    }
}
