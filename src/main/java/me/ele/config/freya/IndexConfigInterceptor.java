/*
 * Adds app key, version and optional environment headers to requests that lack the app-key header,
 * once IndexConfig.init has stored both values. It then passes the response's X-Freya-Index header
 * to IndexConfig.indexUpdateHandler. Requests that already carry the app-key header, or that run
 * before init, pass through unchanged and trigger no index check.
 */
package me.ele.config.freya;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IndexConfigInterceptor implements Interceptor{

    private String testEnvStr;

    public IndexConfigInterceptor() {
    }

    public IndexConfigInterceptor(TestEnv testEnv) {
        if (testEnv != null) {
            // The environment is sent as the lower-cased string form, so a value printing as "PPE"
            // is sent as "ppe".
            testEnvStr = testEnv.toString().toLowerCase();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        String header = originalRequest.header(IndexConfig.REQUEST_HEADER_APP_KEY);
        if (TextUtils.isEmpty(header) && !TextUtils.isEmpty(IndexConfig.appKey) && !TextUtils.isEmpty(IndexConfig.appVersion)) {
            Request.Builder builder = originalRequest.newBuilder();
            builder.header(IndexConfig.REQUEST_HEADER_APP_KEY, IndexConfig.appKey);
            builder.header(IndexConfig.REQUEST_HEADER_APP_VERSION, IndexConfig.appVersion);
            if (!TextUtils.isEmpty(testEnvStr)) {
                builder.header(IndexConfig.REQUEST_HEADER_APP_ENV, testEnvStr);
            }
            Response response = chain.proceed(builder.build());
            if (response != null) {
                String result = response.header(IndexConfig.RESPONSE_HEADER_INDEX);
                IndexConfig.getInstance().indexUpdateHandler(IndexConfig.sContext, result);
            }
            return response;
        } else {
            return chain.proceed(originalRequest);
        }
    }


}
