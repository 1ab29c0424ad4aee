/*
 * Wraps a RequestBody so that its upload reports progress. Content type and length come from the
 * wrapped body, and writeTo passes the wrapped body's bytes through a ForwardingSink that counts
 * each write and calls the ProgressListener. Each method first lets InstrumentAPI route the call
 * to $surgeonFlag when it supports that method's id.
 */
package app.http;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private static transient ISurgeon $surgeonFlag;
    private final RequestBody delegateBody;
    private final ProgressListener listener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        delegateBody = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MediaType) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return delegateBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("2", new Object[]{this})).longValue();
        }
        return delegateBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, sink});
            return;
        }
        // The counting sink is built on each writeTo, so a body written again goes into the sink
        // given this time, and its progress starts over.
        bufferedSink = Okio.buffer(countingSink(sink));
        delegateBody.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffer into the counting sink, so the last
        // progress call happens before writeTo returns.
        bufferedSink.flush();

    }

    private Sink countingSink(Sink sink) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Sink) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, sink});
        }
        return new ForwardingSink(sink) {
            private static transient ISurgeon $surgeonFlag;
            // Counters for this sink only; a totalLength of 0 means the length has not been
            // fetched yet.
            long bytesWritten = 0;
            long totalLength = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, source, new Long(byteCount)});
                    return;
                }
                super.write(source, byteCount);
                // The length is fetched on the first write and then kept. If it is 0 it is asked
                // for again on each write, and an unknown length of -1 never equals bytesWritten,
                // so done stays false.
                if (totalLength == 0) {
                    totalLength = contentLength();

                }

                bytesWritten += byteCount;
                // For example, 3000 bytes arriving as writes of 2048 and 952 give (2048, 3000,
                // false) and then (3000, 3000, true).
                listener.onProgress(bytesWritten, totalLength, (bytesWritten == totalLength));
            }
        };
    }

}
