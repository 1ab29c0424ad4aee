package me.ele.shopcenter.network.request;

import java.io.IOException;

import me.ele.shopcenter.context.AuthInfoStore;
import me.ele.shopcenter.util.AppUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each API request with the session token and the app version.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("X-App-Version", AppUtils.getVersionName());
        String token = AuthInfoStore.getInstance().getAuthInfo().getSargerasToken();
        if (token != null) {
            builder.header("X-Sargeras-Token", token);
        }
        return chain.proceed(builder.build());
    }
}
