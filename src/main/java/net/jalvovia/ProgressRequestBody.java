/*
 * Wraps another j_2 so that whatever the delegate writes in f passes through a counting wrapper
 * around the given sink. The wrapper posts the running byte count and the length from a() to a
 * ProgressHandler. a() and g() simply forward to the delegate.
 */
package net.jalvovia;

import com.meizu.cloud.pushsdk.e.d.j_2;
import com.meizu.cloud.pushsdk.e.h.f_2;
import com.meizu.cloud.pushsdk.e.h.g_2;
import com.meizu.cloud.pushsdk.e.h.l_2;

import app.progress.ProgressListener;

import java.io.IOException;

public class ProgressRequestBody extends j_2 {

    private final j_2 delegate;

    private ProgressHandler progressHandler;

    private com.meizu.cloud.pushsdk.e.h.c_2 bufferedSink;

    public ProgressRequestBody(
            j_2 delegate,
            ProgressListener listener
    ) {
        this.delegate = delegate;
        if(listener != null) {
            progressHandler = new ProgressHandler(listener);
        }
    }

    @Override
    public long a() throws IOException {
        return delegate.a();
    }

    @Override
    public com.meizu.cloud.pushsdk.e.d.g_2 g() {
        return delegate.g();
    }

    @Override
    public void f(com.meizu.cloud.pushsdk.e.h.c_2 sink) throws IOException {
        // Built on each f() call, so a body written again goes into the sink passed in this time.
        bufferedSink = g_2.a(wrapWithProgress(sink));
        delegate.f(bufferedSink);
        bufferedSink.flush();
    }

    private l_2 wrapWithProgress(final l_2 sink) {
        return new f_2(sink) {
            // The counters live in the wrapper created by each f() call, so writing the body again
            // starts counting from zero.
            long bytesWritten = 0L;
            long totalLength = 0L;

            @Override
            public void r0(com.meizu.cloud.pushsdk.e.h.b_2 source, long byteCount) throws IOException {
                super.r0(source, byteCount);
                // The length is read on the first write. If a() returns 0, it is read again on
                // every write.
                if (totalLength == 0) {
                    totalLength = ProgressRequestBody.this.a();
                }
                bytesWritten += byteCount;
                // With no listener, bytes are still counted but nothing is posted. Example: a
                // length of 1000 written as 400 and then 600 posts (400, 1000) and then (1000,
                // 1000).
                if(progressHandler != null) {
                    progressHandler.obtainMessage(
                            ProgressHandler.UPDATE,
                            new com.meizu.cloud.pushsdk.e.g.a_2(
                                    bytesWritten,
                                    totalLength
                            )
                    ).sendToTarget();
                }
            }
        };
    }
}
