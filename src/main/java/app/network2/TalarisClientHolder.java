/*
 * Builds one shared client configuration on the first getClient call and returns that same object
 * afterwards. It first lets the URL tables initialize, then registers the "delivery" base address
 * in each of the four environment tables, and only then hands those tables to the scheduler
 * builder, so the added entries are included. The configuration wires in the factory selector, the
 * request context provider and an interceptor that logs the session out when authentication fails.
 */
package app.network2;

import androidx.annotation.Nullable;

import app.config4.AppInfo2;
import app.envparams.ClientConfig;
import app.session2.SessionManager;
import me.ele.android.network.entity.Request;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.talariskernel.network.TalarisNetConfig;
import app.network.extension.RequestInterceptor;

public class TalarisClientHolder {
    public static ClientConfig client;
    public static ClientConfig getClient() {
        if (client == null) {
            TalarisNetConfig.initUrls();
            TalarisNetConfig.alphaUrls.put("delivery", "https://daily.service.example/");
            TalarisNetConfig.altcUrls.put("delivery", "https://daily.service.example/");
            TalarisNetConfig.ppeUrls.put("delivery", "https://ppe.service.example/");
            TalarisNetConfig.prodUrls.put("delivery", "https://service.example/");
            // getSchedulerBuilder() switches to the nested builder for per-environment URL tables,
            // and getParent() returns to the outer builder before build().
            ClientConfig.Builder builder = new ClientConfig.Builder()
                    .setAppKey(AppInfo2.getAppKey())
                    .setChannel("errands")
                    .setStrategy(new NetworkFactorySelector())
                    .setInterceptor(new RequestInterceptor() {
                        @Override
                        public void onAuthFailed(@Nullable Request request, String path) {
                            SessionManager.getInstance().logout();
                        }
                    })
                    .setMonitor(new RequestInfoProvider())
                    .getSchedulerBuilder()
                    .putParams(TalarisEnv.DAILY, TalarisNetConfig.alphaUrls)
                    .putParams(TalarisEnv.ALTC, TalarisNetConfig.altcUrls)
                    .putParams(TalarisEnv.PPE, TalarisNetConfig.ppeUrls)
                    .putParams(TalarisEnv.RELEASE_HTTPS, TalarisNetConfig.prodUrls)
                    .getParent();
            client = builder.build();
        }
        return client;
    }
}
