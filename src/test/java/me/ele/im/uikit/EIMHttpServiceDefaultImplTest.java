package me.ele.im.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.network.EIMNetworkOptions;
import server.AppServer;

/**
 * The chat's default HTTP service sends a request's body so that the server reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class EIMHttpServiceDefaultImplTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.startLocal();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void formPostReachesTheServerAsFields() throws Exception {
        AtomicReference<String> orderId = new AtomicReference<>();
        server.route("im/order/remark", call -> {
            orderId.set(call.param("orderId"));
            return null;
        });
        EIMNetworkOptions options = new EIMNetworkOptions.Builder()
                .setMethod(EIMNetworkOptions.METHOD_POST)
                .setUrl(server.url() + "/im/order/remark")
                .setType(EIMNetworkOptions.Type.form)
                .setBody("orderId=1001&remark=ok")
                .createOptions();
        CountDownLatch answered = new CountDownLatch(1);

        new EIMHttpServiceDefaultImpl().sendRequest(options, new EIMHttpService.ResponseCallback() {
            @Override
            public void onFail(String code, String message) {
                answered.countDown();
            }

            @Override
            public void onResponse(int statusCode, InputStream inputStream, Map<String, List<String>> headers) {
                answered.countDown();
            }
        });

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals("1001", orderId.get());
    }
}
