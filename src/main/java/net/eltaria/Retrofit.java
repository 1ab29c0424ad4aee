package net.eltaria;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import http.HttpUrl2;
import me.ele.android.network.entity.EngineConfig;
import me.ele.android.network.entity.LoginOptions;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;
import network.call.Dispatcher;
import network.converter.BuiltInConverters;
import network.converter.Converters;

/**
 * A client of one base address: it turns the methods of a service interface into calls (create),
 * with the converters, call adapters, interceptors and call factory it was built with. It is also
 * the settings every one of its requests carries (ClientConfig).
 */
public final class Retrofit implements ClientConfig {
    private static final int DEFAULT_RETRY_COUNT = -1;

    private final Map<Method, MethodInvoker<?, ?>> serviceMethodCache = new ConcurrentHashMap<>();
    private final HttpUrl2 baseUrl;
    private final Call2.Factory callFactory;
    private final List<ResponseConverter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Interceptor2> interceptors;
    private final String userAgent;
    private final boolean lowerHeaders;
    @Nullable
    private final ConnectionPool connectionPool;
    private final int[] retryStatusCodes;
    private final long connectTimeout;
    private final long readTimeout;
    private final int retryCount;
    @Nullable
    private final CookieStore cookieStore;
    @Nullable
    private final HttpMetricsListener metricsListener;
    private final Dispatcher dispatcher = new Dispatcher();

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory;
        List<ResponseConverter.Factory> converters = new ArrayList<>();
        converters.add(new BuiltInConverters());
        converters.addAll(builder.converterFactories);
        this.converterFactories = Collections.unmodifiableList(converters);
        List<CallAdapter.Factory> adapters = new ArrayList<>(builder.callAdapterFactories);
        adapters.add(new DefaultCallAdapterFactory());
        this.callAdapterFactories = Collections.unmodifiableList(adapters);
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.userAgent = builder.userAgent;
        this.lowerHeaders = builder.lowerHeaders;
        this.connectionPool = builder.connectionPool;
        this.retryStatusCodes = builder.retryStatusCodes;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.retryCount = builder.retryCount;
        this.cookieStore = builder.cookieStore;
        this.metricsListener = builder.metricsListener;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return loadServiceMethod(method).invoke(args);
            }
        });
    }

    private MethodInvoker<?, ?> loadServiceMethod(Method method) {
        MethodInvoker<?, ?> result = serviceMethodCache.get(method);
        if (result == null) {
            result = MethodInvoker.parseMethod(this, method);
            serviceMethodCache.put(method, result);
        }
        return result;
    }

    /** A call of a request built outside a service interface, converting to responseType. */
    public Call2 newCall(Request request, Type responseType) {
        request.setInvokeContext(this);
        request.setResponseType(responseType);
        return callFactory.newCall(request, responseConverter(responseType, new Annotation[0]));
    }

    public HttpUrl2 baseUrl() {
        return baseUrl;
    }

    public Call2.Factory callFactory() {
        return callFactory;
    }

    public ClientConfig clientConfig() {
        return this;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType + ".");
    }

    public <T> ResponseConverter<Response, T> responseConverter(Type type, Annotation[] annotations) {
        return Converters.responseBodyConverter(converterFactories, type, annotations);
    }

    public <T> ResponseConverter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                      Annotation[] methodAnnotations) {
        return Converters.requestBodyConverter(converterFactories, type, parameterAnnotations, methodAnnotations);
    }

    public <T> ResponseConverter<T, String> stringConverter(Type type, Annotation[] annotations) {
        return Converters.nextStringConverter(converterFactories, type, annotations);
    }

    @Override
    public String getHost() {
        return baseUrl.host();
    }

    @Nullable
    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    @Nullable
    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Nullable
    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Nullable
    @Override
    public HttpMetricsListener getMetricsConfig() {
        return metricsListener;
    }

    @Nullable
    @Override
    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    @Override
    public String getBizId() {
        return "";
    }

    @Override
    public int getRetryTimes() {
        return retryCount;
    }

    @Override
    public long getTimeoutMillis() {
        return readTimeout;
    }

    @Override
    public int[] getRetryCodes() {
        return retryStatusCodes;
    }

    @Override
    public Map<String, String> getHeaders(Request request) {
        return new HashMap<>();
    }

    @Override
    public List<Interceptor2> getInterceptors() {
        return interceptors;
    }

    @Override
    public boolean isRetryOnFailure() {
        return retryCount > 0;
    }

    @Override
    public long getMaxRetries() {
        return Math.max(retryCount, 0);
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public boolean isLowerCaseHeaders() {
        return lowerHeaders;
    }

    @Override
    public long connectTimeout() {
        return connectTimeout;
    }

    @Override
    public long readTimeout() {
        return readTimeout;
    }

    @Nullable
    @Override
    public EngineConfig getEngineConfig() {
        return null;
    }

    @Nullable
    @Override
    public LoginOptions getLoginOptions() {
        return null;
    }

    /** Adapts a method returning Call2 by handing the call back as it is. */
    private static final class DefaultCallAdapterFactory extends CallAdapter.Factory {
        @Nullable
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations) {
            if (getRawType(returnType) != Call2.class) {
                return null;
            }
            if (!(returnType instanceof java.lang.reflect.ParameterizedType)) {
                throw new IllegalArgumentException("Call2 return type must be parameterized as Call2<Foo>");
            }
            final Type responseType = getParameterType(0, (java.lang.reflect.ParameterizedType) returnType);
            return new CallAdapter<Object, Call2<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call2<?> adapt(Call2<Object> call) {
                    return call;
                }
            };
        }
    }

    public static final class Builder {
        private HttpUrl2 baseUrl;
        private Call2.Factory callFactory;
        private final List<ResponseConverter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor2> interceptors = new ArrayList<>();
        private String userAgent = "";
        private boolean lowerHeaders;
        @Nullable
        private ConnectionPool connectionPool;
        private int[] retryStatusCodes = new int[0];
        private long connectTimeout;
        private long readTimeout;
        private int retryCount = DEFAULT_RETRY_COUNT;
        @Nullable
        private CookieStore cookieStore;
        @Nullable
        private HttpMetricsListener metricsListener;

        /** The base address; it must end in '/'. */
        public Builder baseUrl(String baseUrl) {
            Preconditions2.checkNotNull(baseUrl, "baseUrl == null");
            HttpUrl2 url = HttpUrl2.parse(baseUrl);
            if (url == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            List<String> pathSegments = url.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            this.baseUrl = url;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder callFactory(Call2.Factory callFactory) {
            this.callFactory = Preconditions2.checkNotNull(callFactory, "factory == null");
            return this;
        }

        public Builder lowerHeaders(boolean lowerHeaders) {
            this.lowerHeaders = lowerHeaders;
            return this;
        }

        public Builder connectionPolicy(ConnectionPool connectionPool) {
            this.connectionPool = connectionPool;
            return this;
        }

        /** Status codes answered like a success: the body is read and converted. */
        public Builder retryStatusCodes(int[] codes) {
            this.retryStatusCodes = codes == null ? new int[0] : codes;
            return this;
        }

        public Builder connectTimeout(long millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(long millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder cookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder metricsListener(HttpMetricsListener listener) {
            this.metricsListener = listener;
            return this;
        }

        public Builder addConverterFactory(ResponseConverter.Factory factory) {
            converterFactories.add(Preconditions2.checkNotNull(factory, "factory == null"));
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(Preconditions2.checkNotNull(factory, "factory == null"));
            return this;
        }

        public Builder addInterceptor(Interceptor2 interceptor) {
            interceptors.add(Preconditions2.checkNotNull(interceptor, "interceptor == null"));
            return this;
        }

        /** The call factory is set up with the new client's settings. */
        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                throw new IllegalStateException("Call factory required.");
            }
            Retrofit retrofit = new Retrofit(this);
            callFactory.init(retrofit);
            return retrofit;
        }
    }
}
