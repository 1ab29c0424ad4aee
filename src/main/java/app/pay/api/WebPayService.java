/*
 * Exposes the Alipay signing endpoint as a lazily created singleton bound to the ELE_PAY_WEB base
 * URL, which is registered per environment when the class loads. alipaySign, openSign and
 * closeSign each serialize an AlipaySignRequest to JSON and post it through a different
 * AlipaySignApi method. All of those methods target the same /alipaySign path, so the three differ
 * only in which interface method they call. Every method first checks the hotpatch flag and
 * returns the dispatched result when that method's key is supported.
 */
package app.pay.api;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;
import me.ele.lpdfoundation.network.BaseHttpService;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.pay.model.alipaySign.AlipaySignRequest;

import app.payment.PayResult;
import net.eltaria.Call2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WebPayService extends BaseHttpService<AlipaySignApi> {
    // Set at runtime by the hotpatch framework
    private static transient ISurgeon $surgeonFlag;

    static {
        // Class loading runs this before the holder builds the instance, so the ELE_PAY_WEB URLs
        // exist before mService resolves any request.
        registerUrl();
    }

    private static void registerUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        // The three environments map to separate hosts under the key that getUrlKey returns.
        // Unlike the PayService URLs, these include a path prefix.
        NetworkManager.getInstance().setConfig(TalarisEnv.DAILY.toString(), "ELE_PAY_WEB", "http://payapi.daily.example/payment_webApi/payment/");
        NetworkManager.getInstance().setConfig(TalarisEnv.PPE.toString(), "ELE_PAY_WEB", "https://ppe-payapi.example/payment_webApi/payment/");
        NetworkManager.getInstance().setConfig(TalarisEnv.RELEASE_HTTPS.toString(), "ELE_PAY_WEB", "https://payapi.example/payment_webApi/payment/");
    }


    private WebPayService() {
    }


    public static WebPayService getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (WebPayService) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        return SingletonHolder.INSTANCE;
    }

    public Call2<PayResult> alipaySign(AlipaySignRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Call2) surgeon.surgeon$dispatch("4", new Object[]{this, request});
        }
        // The request is serialized to JSON and posted as the body. The open and close calls
        // build the same body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toJSONString());
        return mService.alipaySign(body);
    }


    public Call2<PayResult> openSign(AlipaySignRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Call2) surgeon.surgeon$dispatch("6", new Object[]{this, request});
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toJSONString());
        // Uses the same /alipaySign path as the other two sign methods. A null request fails on
        // toJSONString before any call is created.
        return mService.alipaySignBackup(body);
    }


    public Call2<PayResult> closeSign(AlipaySignRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Call2) surgeon.surgeon$dispatch("5", new Object[]{this, request});
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toJSONString());
        return mService.alipaySignAlt(body);
    }


    @Override
    protected String getUrlKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "ELE_PAY_WEB";
    }


    /**
     * Loaded on the first getInstance call, so the instance is created once and on demand.
     */
    private static class SingletonHolder {
        private static final WebPayService INSTANCE = new WebPayService();
    }
}
