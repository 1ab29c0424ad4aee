package app.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** A body sent with progress reports, written again as a retry or a redirect does. */
public class ProgressRequestBodyTest {

    @Test
    public void aBodyWrittenAgainGoesWholeIntoTheNewSink() throws Exception {
        ProgressRequestBody body = ProgressBodies.wrap(RequestBody.create(MediaType.parse("text/plain"), "name=a"),
                (written, total, done) -> { });
        body.writeTo(new Buffer());
        Buffer second = new Buffer();
        body.writeTo(second);
        assertEquals("name=a", second.readUtf8());
    }
}
