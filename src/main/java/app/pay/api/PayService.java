/*
 * Exposes the PayApi endpoints as a lazily created singleton bound to the ELE_PAY base URL.
 * Loading the class registers one base URL per environment with NetworkManager. getUrlKey returns
 * that same key, so the inherited mService resolves against it. queryMergeCashier and mergePay
 * serialize their argument into a JSON body, while getPayToken passes its request straight to the
 * interface. Every method first checks the hotpatch flag and, when the flag supports that method's
 * key, returns the dispatched result instead.
 */
package app.pay.api;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;
import me.ele.lpdfoundation.network.BaseHttpService;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.pay.model.order.OrderRequest;
import me.ele.pay.model.order.PayOrder;
import me.ele.pay.model.token.TokenRequest;

import net.eltaria.Call2;
import paytransact.TransactResult;
import payment.token.PaymentTokenInfo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PayService extends BaseHttpService<PayApi> {
    // Set at runtime by the hotpatch framework
    private static transient ISurgeon $surgeonFlag;

    static {
        // Runs once when the class loads, before the holder builds any instance, so the base URLs
        // are registered before mService resolves them.
        registerUrls();
    }

    private static void registerUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        // Each environment name maps to its own host under the ELE_PAY key. getUrlKey must return
        // that exact key.
        NetworkManager.getInstance().setConfig(TalarisEnv.DAILY.toString(), "ELE_PAY", "https://titan.daily.example");
        NetworkManager.getInstance().setConfig(TalarisEnv.PPE.toString(), "ELE_PAY", "https://ppe-titan.example");
        NetworkManager.getInstance().setConfig(TalarisEnv.RELEASE_HTTPS.toString(), "ELE_PAY", "https://titan.example");
    }


    public static PayService getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PayService) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return PayService.SingletonHolder.INSTANCE;
    }

    public Call2<PaymentTokenInfo> getPayToken(TokenRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Call2) surgeon.surgeon$dispatch("6", new Object[]{this, request});
        }
        // A TokenRequest is passed where PayApi expects a query map, so TokenRequest must be
        // assignable to Map<String, Object>.
        return mService.getPayToken(request);
    }

    public Call2<PayOrder> queryMergeCashier(OrderRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Call2) surgeon.surgeon$dispatch("4", new Object[]{this, request});
        }
        // The request must be non-null, because toJSONString on null throws before any call is
        // built.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toJSONString());
        return mService.queryMergeCashier(body);
    }

    public Call2<TransactResult> mergePay(JSONObject params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Call2) surgeon.surgeon$dispatch("5", new Object[]{this, params});
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toJSONString());
        return mService.mergePay(body);
    }

    @Override
    protected String getUrlKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "ELE_PAY";
    }

    private PayService() {
    }

    /**
     * The holder class loads only on the first getInstance call, so the JVM creates the instance
     * once and on demand without explicit locking.
     */
    private static class SingletonHolder {
        private static final PayService INSTANCE = new PayService();
    }
}
