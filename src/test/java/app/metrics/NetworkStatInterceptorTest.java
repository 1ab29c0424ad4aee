package app.metrics;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.util.HttpUrl;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Interceptor;
import app.net.NetworkCallback;

/** The requests to a listed host that the interceptor records, by the source that sent them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatInterceptorTest {

    @Test
    public void aWebViewRequestToAListedHostIsRecorded() {
        final Request request = new Request() {
            @Override
            public HttpUrl getHttpUrl() {
                return HttpUrl.parse("https://app.example/page");
            }

            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("f-refer", "wv_h5");
            }
        };
        final NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
            }

            @Override
            public void onData(int index, int size, ByteArray data) {
            }

            @Override
            public void onFinish(DefaultFinishEvent event) {
            }
        };
        NetworkStatInterceptor.StatCallback stat = new NetworkStatInterceptor.StatCallback(new Interceptor.a_2() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public NetworkCallback callback() {
                return callback;
            }

            @Override
            public Future a(Request request, NetworkCallback callback) {
                return null;
            }
        });
        Map<String, List<String>> headers = Collections.singletonMap("x-eagleeye-id", Collections.singletonList("1"));
        stat.onResponseCode(200, headers);
        // Only a recorded request keeps the response headers for its record.
        assertSame(headers, stat.responseHeaders);
    }
}
