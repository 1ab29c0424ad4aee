/*
 * Builds a new Retrofit client for a given base URL on each call. newCall hands off to
 * buildRequest, which gathers the HTTP stack, user agent, timeouts, retry count, converters and an
 * ordered interceptor chain from the protected get* hooks. A subclass can change one part by
 * overriding its hook. The HTTP-stack choice is the only instance state; every other setting is
 * read from NetworkFlags on each build.
 */
package app.network.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import app.network.config.NetworkFlags;

import app.util10.CollectionUtils2;

import app.network.NetworkInfoUtils;

import app.net.okhttp.OkHttpCallFactory;

import network.NetworkClientFactory;

import network.gson.GsonConverterFactory;

import network.header.DefaultRequestHeaderProvider;
import network.header.HeaderInterceptor;
import network.header.RequestHeaderProvider;

import neterror.HbErrorInterceptor;

import app.netlog.RequestPrepInterceptor;

import monitor.PacketMonitorLoader;

import sign.SecurityInterceptor;

import app.sign.SecuritySdkInterceptor;

import net.eltaria.Call2;
import net.eltaria.CallAdapter;
import net.eltaria.Interceptor2;
import net.eltaria.ResponseConverter;
import net.eltaria.Retrofit;

import interceptor.ConnectionPolicy;
import interceptor.ErrorInterceptor;
import interceptor.ExtraInterceptor;
import interceptor.ProtocolInterceptor;

import rx.Scheduler;

import app.text.StringUtils2;

public class DefaultCallFactory implements  CallFactory{
    // Hot-patch hook set by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read only by getHttpStack, to choose between NetworkClientFactory and OkHttpCallFactory.
     */
    private final boolean useOkHttp;

    /**
     * The client choice is read once, so later changes to the NetworkFlags flag affect only
     * factories created afterwards.
     */
    public DefaultCallFactory(){
        useOkHttp = NetworkFlags.isSwitchNetworkCallFactory();
    }

    @Override
    public Retrofit newCall(String url, Scheduler callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Retrofit) surgeon.surgeon$dispatch("2", new Object[]{this, url, callback});
        }
        return this.buildRequest(url, callback);
    }

    private Retrofit buildRequest(String url, Scheduler callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Retrofit) surgeon.surgeon$dispatch("3", new Object[]{this, url, callback});
        }
        // getUserAgent returns "" unless it is overridden or patched, so by default the provider
        // name from NetworkInfoUtils becomes the user agent.
        String userAgent = getUserAgent();
        if (StringUtils2.isEmpty(userAgent)){
            userAgent = NetworkInfoUtils.getProviderName();
        }
        // Base URL, user agent, client, header casing, connection policy and the retry status
        // codes 419 and 420 are set on every client. The optional pieces below are added only when
        // their hooks return usable values.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .userAgent(userAgent)
                .callFactory(getHttpStack())
                .lowerHeaders(NetworkFlags.isLowerHeadersEnabled())
                .connectionPolicy(new ConnectionPolicy())
                .retryStatusCodes(new int[]{419, 420});

        // getCacheFactory returns null by default, so no call adapter factory is added unless a
        // subclass or patch supplies one.
        CallAdapter.Factory cacheFactory = getCacheFactory(callback);
        if (cacheFactory != null) builder.addCallAdapterFactory(cacheFactory);

        // A timeout of zero or less skips the builder call; for example, a read timeout of 0 from
        // NetworkFlags leaves readTimeout unset.
        long connectTimeout = getConnectTimeout();
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout);
        }
        long readTimeout = getReadTimeout();
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout);
        }
        int retryCount = getRetryCount();
        // Unlike the timeouts, 0 passes this check and sets zero retries; only negative values
        // skip the call.
        if (retryCount >= 0) {
            builder.retryCount(retryCount);
        }
        List<ResponseConverter.Factory> converterFactories = this.getConverterFactories();
        if (!CollectionUtils2.isCollectionEmpty(converterFactories)) {
            int converterPosition = 0;

            for(int count = converterFactories.size(); converterPosition < count; ++converterPosition) {
                builder.addConverterFactory(converterFactories.get(converterPosition));
            }
        }
        // Interceptors are handed to the builder in exactly the order getInterceptors returns
        // them.
        List<Interceptor2> interceptors = this.getInterceptors();
        if (!CollectionUtils2.isCollectionEmpty(interceptors)) {
            int interceptorPosition = 0;

            for(int count = interceptors.size(); interceptorPosition < count; ++interceptorPosition) {
                builder.addInterceptor(interceptors.get(interceptorPosition));
            }
        }
        return builder.build();
    }

    /**
     * Supplies one Gson converter with HTML escaping turned off, so characters such as < and & are
     * written literally rather than as unicode escapes.
     */
    @NonNull
    protected List<ResponseConverter.Factory> getConverterFactories() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (List) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        List<ResponseConverter.Factory> factories = new ArrayList<>();
        factories.add(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()));
        return factories;
    }

    /**
     * Builds the chain in a fixed order: one security interceptor, then the optional protocol,
     * extra and error-message interceptors, then the always-present ErrorInterceptor and the
     * optional packet monitor. HeaderInterceptor and RequestPrepInterceptor follow, and any
     * getExtraInterceptors entries come last.
     */
    protected List<Interceptor2> getInterceptors() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (List) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        List<Interceptor2> interceptors = new ArrayList<>();
        // Exactly one of the two security interceptors is added: the SecuritySdkInterceptor
        // instance when the single-sign switch is on, otherwise a new SecurityInterceptor.
        if (NetworkFlags.isOpenSignSingle()){
            interceptors.add(SecuritySdkInterceptor.getInstance());
        } else {
            interceptors.add(new SecurityInterceptor());
        }
        if (NetworkFlags.isOpenServerTime()){
            interceptors.add(ProtocolInterceptor.getInstance());
        }
        if (NetworkFlags.isOpenPaganini()){
            interceptors.add(ExtraInterceptor.getInstance());
        }
        if (NetworkFlags.isOpenErrorMsgInterceptor()){
            interceptors.add(HbErrorInterceptor.getInstance());
        }
        interceptors.add(new ErrorInterceptor());

        if (PacketMonitorLoader.packetInterceptor != null){
            interceptors.add(PacketMonitorLoader.packetInterceptor);
        }
        // This one does not join the returned list; it is registered with InterceptorManager
        // instead, and that registration runs on every call to getInterceptors.
        if (PacketMonitorLoader.networkInterceptor != null){
            InterceptorManager.addInterceptor(PacketMonitorLoader.networkInterceptor);
        }
        interceptors.add(new HeaderInterceptor(getRetryPolicy()));

        interceptors.add(RequestPrepInterceptor.INSTANCE);

        List<Interceptor2> extraInterceptors = getExtraInterceptors();
        if (!CollectionUtils2.isCollectionEmpty(extraInterceptors)){
            interceptors.addAll(extraInterceptors);
        }

        return interceptors;
    }

    @Nullable
    protected CallAdapter.Factory getCacheFactory(Scheduler callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (CallAdapter.Factory) surgeon.surgeon$dispatch("12", new Object[]{this, callback});
        }
        return null;
    }

    /**
     * When useOkHttp is true the stack is NetworkClientFactory.getInstance(); when false it is a
     * new OkHttpCallFactory.create() result.
     */
    protected Call2.Factory getHttpStack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Call2.Factory) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return useOkHttp ? NetworkClientFactory.getInstance() : OkHttpCallFactory.create();
    }

    protected long getReadTimeout(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return NetworkFlags.getGlobalReadTimeout();
    }

    /**
     * Empty by default; an override's entries are appended after RequestPrepInterceptor, at the
     * end of the chain.
     */
    @NonNull
    protected List<Interceptor2> getExtraInterceptors() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (List) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return new ArrayList<>();
    }

    /**
     * Supplies the RequestHeaderProvider passed to HeaderInterceptor; a null return from an
     * override is passed through as is.
     */
    @Nullable
    protected RequestHeaderProvider getRetryPolicy(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (RequestHeaderProvider) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return new DefaultRequestHeaderProvider();
    }

    /**
     * As with getReadTimeout, buildRequest ignores values of zero or below.
     */
    protected long getConnectTimeout(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return NetworkFlags.getGlobalConnTimeout();
    }

    /**
     * buildRequest skips negative values and applies 0 or more.
     */
    protected int getRetryCount(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return NetworkFlags.getRetryCount();
    }

    /**
     * An empty result makes buildRequest fall back to NetworkInfoUtils.getProviderName().
     */
    protected String getUserAgent(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return "";
    }
}
