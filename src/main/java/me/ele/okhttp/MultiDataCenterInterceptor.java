/*
 * OkHttp interceptor that tags outgoing requests with an X-Shard header of the form
 * "loc=<longitude>,<latitude>". intercept first reads any X-Shard values already on the request.
 * It asks the injected provider for a value only if none of them contains the loc= prefix, and it
 * adds the header only when that value is non-empty. The shared INSTANCE uses
 * SingleLocationHeaderProvider, which reads the last known coordinates from BaseValueProvider.
 * Every method first offers its call to the static instrumentation hook and returns the hook's
 * result when InstrumentAPI.support accepts that method's index.
 */
package me.ele.okhttp;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.util.List;

import me.ele.common.BaseValueProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MultiDataCenterInterceptor implements Interceptor {
    private static transient ISurgeon $surgeonFlag;

    private static final String SHARDING_KEY = "X-Shard";
    private static final String PREFIX = "loc=";

    public interface ShardingHeaderProvider {
        String onGetShardingHeader();
    }

    private ShardingHeaderProvider provider;

    public MultiDataCenterInterceptor(ShardingHeaderProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns true if any X-Shard value contains "loc=" anywhere, not only at its start. Null
     * entries are skipped, and an empty list yields false.
     */
    private boolean containsLocation(List<String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, headers});
        }
        for (String header : headers) {
            if (header != null && header.contains(PREFIX)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
        }
        Request request = chain.request();
        // only add the sharding header when the request does not already carry a location
        if (!containsLocation(request.headers(SHARDING_KEY))) {
            String shardingHeader = provider.onGetShardingHeader();
            if (!TextUtils.isEmpty(shardingHeader)) {
                // addHeader appends rather than replaces, so an existing X-Shard value without a
                // location is kept and this one is added beside it.
                request = request.newBuilder().addHeader(SHARDING_KEY, shardingHeader).build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * Shared instance appended by both OkHttpFactory builder methods.
     */
    public static MultiDataCenterInterceptor INSTANCE = new MultiDataCenterInterceptor(new SingleLocationHeaderProvider());

    public static class SingleLocationHeaderProvider implements ShardingHeaderProvider {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public String onGetShardingHeader() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            float longitude = BaseValueProvider.getLastLongitude();
            float latitude = BaseValueProvider.getLastLatitude();
            // Zero in either coordinate means no header. Otherwise the floats are joined with
            // default float formatting, e.g. 121.5 and 31.25 give "loc=121.5,31.25".
            if (longitude == 0 || latitude == 0) {
                return null;
            }
            return PREFIX + longitude + "," + latitude;
        }

        SingleLocationHeaderProvider() {}
    }

}
