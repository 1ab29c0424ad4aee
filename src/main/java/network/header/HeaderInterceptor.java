/*
 * Merges headers from an optional RequestHeaderProvider into each request and adds an X-Shard
 * header built from the request token and a SingleKey tag, then passes the request down the chain.
 * NetworkFlags decides whether provider values overwrite headers the caller already set or only
 * fill the gaps.
 */
package network.header;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Map;

import app.keyvalue.SingleKey;
import app.network.HeaderCodec;
import app.network.NetworkInfoUtils;
import app.network.config.NetworkFlags;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import net.eltaria.Interceptor2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HeaderInterceptor implements Interceptor2 {

    @Nullable
    private final RequestHeaderProvider provider;

    public HeaderInterceptor(@Nullable RequestHeaderProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        Request request = chain.request();
        // With no provider, or when the provider returns an empty map, the request goes on
        // untouched and no X-Shard header is added either.
        if (provider == null) {
            return chain.proceed(request);
        }
        Map<String, String> additionalHeaders = provider.buildHeaders(request);
        if (additionalHeaders.isEmpty()) {
            return chain.proceed(request);
        }

        Headers.Builder headerBuilder = request.headers().newBuilder();
        if (NetworkFlags.isInnerHeaderPriorityEnabled()) {
            // 引擎内置 header 优先生效
            for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
                // set replaces any value the caller already put under the same name.
                headerBuilder.set(entry.getKey(), entry.getValue());
            }
        } else {
            // 业务调用优先生效，只有原始值不存在才追加
            for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
                // Only names missing from the original request get a value, so the caller's
                // headers win.
                if (headerBuilder.get(entry.getKey()) == null) {
                    headerBuilder.set(entry.getKey(), entry.getValue());
                }
            }
        }

        SingleKey tag = request.tag(SingleKey.class);
        String shardKey = NetworkInfoUtils.getRequestToken(request);
        // The token and tag key are joined with ';': token 'a' and tag key 'b' give 'a;b', and
        // with an empty token only 'b' is used.
        if (tag != null) {
            if (TextUtils.isEmpty(shardKey)) {
                shardKey = tag.getKey();
            } else {
                shardKey = shardKey + ";" + tag.getKey();
            }
        }
        if (!TextUtils.isEmpty(shardKey)) {
            headerBuilder.set("X-Shard", HeaderCodec.encodeHeader(shardKey));
        }
        // The new headers are set on the same request object before it proceeds.
        request.setHeaders(headerBuilder.build());
        return chain.proceed(request);
    }
}
