package api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.config4.AppContext2;
import app.envparams.ClientConfig;
import app.envparams.NetworkInitializer;
import app.network2.NetworkFactorySelector;
import app.network2.RequestInfoProvider;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.PlatformMethod;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.talariskernel.network.TalarisNetConfig;
import server.AppServer;
import xtop.XTopUtils;

/** An xtop call of a page goes through PlatformNetworkClient to the server and its result back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformNetworkTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        // The app's network setup: the platform factories and the service hosts of each environment.
        TalarisNetConfig.initUrls();
        ClientConfig.Builder builder = new ClientConfig.Builder()
                .setChannel("errands")
                .setStrategy(new NetworkFactorySelector())
                .setMonitor(new RequestInfoProvider());
        builder.getSchedulerBuilder()
                .putParams(TalarisEnv.DAILY, TalarisNetConfig.alphaUrls)
                .putParams(TalarisEnv.ALTC, TalarisNetConfig.altcUrls)
                .putParams(TalarisEnv.PPE, TalarisNetConfig.ppeUrls)
                .putParams(TalarisEnv.RELEASE_HTTPS, TalarisNetConfig.prodUrls);
        NetworkInitializer.setConfig(builder.build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void xtopCallReachesTheServerAndItsResultComesBack() throws Exception {
        final String[] result = new String[1];
        final HBErrorResponse[] error = new HBErrorResponse[1];
        JSONObject params = new JSONObject();
        params.put("req", new JSONObject());
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setOperation("PIZZA")
                .setMethod(PlatformMethod.POST)
                .setPath("xtop/xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList/1.0")
                .setBody(XTopUtils.wrapParams(params))
                .setAutoRetry(false)
                .setIgnoreCache(true)
                .setCallback(new PlatformCallback<String>() {
                    @Override
                    public void onData(String data, int responseCode) {
                        result[0] = data;
                    }

                    @Override
                    public void deliverErrorMessage(HBErrorResponse errorResponse, String message) {
                        error[0] = errorResponse;
                    }
                })
                .build();

        PlatformNetwork.execute(request);
        for (int i = 0; i < 500 && result[0] == null && error[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(null, error[0]);
        JSONObject answer = JSON.parseObject(result[0]);
        assertEquals(0, answer.getIntValue("errno"));
        List<String> domains = answer.getJSONArray("data").toJavaList(String.class);
        assertTrue(domains.contains(server.url()));
    }

    /** An xtop call the server answers with an error code reaches the page's callback as an error. */
    @Test
    public void xtopErrorReachesThePageCallback() throws Exception {
        final HBErrorResponse[] error = new HBErrorResponse[1];
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setOperation("PIZZA")
                .setMethod(PlatformMethod.POST)
                .setPath("xtop/xtop.anubis.noSuchApi/1.0")
                .setBody(XTopUtils.wrapParams(new JSONObject()))
                .setAutoRetry(false)
                .setIgnoreCache(true)
                .setCallback(new PlatformCallback<String>() {
                    @Override
                    public void deliverError(HBErrorResponse errorResponse) {
                        error[0] = errorResponse;
                    }
                })
                .build();

        PlatformNetwork.execute(request);
        for (int i = 0; i < 500 && error[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(404, error[0].getErrorCode());
    }

    /** A call cancelled before its answer is handed over gets the Cancel failure once. */
    @Test
    public void aCancelledCallFailsOnce() throws Exception {
        final int[] errors = new int[1];
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setOperation("PIZZA")
                .setMethod(PlatformMethod.POST)
                .setPath("xtop/xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList/1.0")
                .setBody(XTopUtils.wrapParams(new JSONObject()))
                .setAutoRetry(false)
                .setIgnoreCache(true)
                .setFollowRedirects(false)
                .setCallback(new PlatformCallback<String>() {
                    @Override
                    public void deliverError(HBErrorResponse errorResponse) {
                        errors[0]++;
                    }
                })
                .build();

        PlatformNetwork.executeForResult(request).cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors[0]);
    }

    /** The same, for a call sent through the network client's own queue. */
    @Test
    public void aCancelledQueuedCallFailsOnce() throws Exception {
        final int[] errors = new int[1];
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setOperation("PIZZA")
                .setMethod(PlatformMethod.POST)
                .setPath("xtop/xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList/1.0")
                .setBody(XTopUtils.wrapParams(new JSONObject()))
                .setAutoRetry(false)
                .setIgnoreCache(true)
                .setCallback(new PlatformCallback<String>() {
                    @Override
                    public void deliverError(HBErrorResponse errorResponse) {
                        errors[0]++;
                    }
                })
                .build();

        PlatformNetwork.executeForResult(request).cancel();
        for (int i = 0; i < 50 || (i < 500 && errors[0] == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, errors[0]);
    }
}
