package net.eltaria;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import http.Form2;
import http.HttpUrl2;
import http.Multipart2;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.MethodType;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.http.Body;
import me.ele.android.network.http.DELETE;
import me.ele.android.network.http.Field;
import me.ele.android.network.http.FieldMap;
import me.ele.android.network.http.FormUrlEncoded;
import me.ele.android.network.http.GET;
import me.ele.android.network.http.HEAD;
import me.ele.android.network.http.HTTP;
import me.ele.android.network.http.Header;
import me.ele.android.network.http.HeaderMap;
import me.ele.android.network.http.Multipart;
import me.ele.android.network.http.OPTIONS;
import me.ele.android.network.http.PATCH;
import me.ele.android.network.http.POST;
import me.ele.android.network.http.PUT;
import me.ele.android.network.http.Part;
import me.ele.android.network.http.PartMap;
import me.ele.android.network.http.Path;
import me.ele.android.network.http.Query;
import me.ele.android.network.http.QueryMap;
import me.ele.android.network.http.QueryName;
import me.ele.android.network.http.Tag;
import me.ele.android.network.http.Url;

/**
 * Builds the requests of one service method: the method's annotations give the HTTP method, the
 * relative address, fixed headers and the body form; each parameter's annotation says where its
 * argument goes (address, query, header, form field, part, body or tag).
 */
public final class RequestFactory {
    final String httpMethod;
    private final HttpUrl2 baseUrl;
    @Nullable
    private final String relativeUrl;
    @Nullable
    private final Headers headers;
    @Nullable
    private final MediaType contentType;
    private final boolean hasBody;
    private final boolean isFormEncoded;
    private final boolean isMultipart;
    private final Type responseType;
    private final ParameterHandler[] handlers;

    public RequestFactory(String httpMethod, HttpUrl2 baseUrl, @Nullable String relativeUrl, @Nullable Headers headers,
                          @Nullable MediaType contentType, boolean hasBody, boolean isFormEncoded, boolean isMultipart,
                          Type responseType) {
        this(httpMethod, baseUrl, relativeUrl, headers, contentType, hasBody, isFormEncoded, isMultipart, responseType,
                new ParameterHandler[0]);
    }

    private RequestFactory(String httpMethod, HttpUrl2 baseUrl, @Nullable String relativeUrl, @Nullable Headers headers,
                           @Nullable MediaType contentType, boolean hasBody, boolean isFormEncoded, boolean isMultipart,
                           Type responseType, ParameterHandler[] handlers) {
        this.httpMethod = httpMethod;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.headers = headers;
        this.contentType = contentType;
        this.hasBody = hasBody;
        this.isFormEncoded = isFormEncoded;
        this.isMultipart = isMultipart;
        this.responseType = responseType;
        this.handlers = handlers;
    }

    static RequestFactory parseAnnotations(Retrofit client, Method method, Type responseType) {
        String httpMethod = null;
        String relativeUrl = null;
        boolean hasBody = false;
        boolean isFormEncoded = false;
        boolean isMultipart = false;
        Headers headers = null;
        MediaType contentType = null;
        for (Annotation annotation : method.getAnnotations()) {
            String value = null;
            if (annotation instanceof GET) {
                httpMethod = "GET";
                value = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                httpMethod = "POST";
                value = ((POST) annotation).value();
                hasBody = true;
            } else if (annotation instanceof PUT) {
                httpMethod = "PUT";
                value = ((PUT) annotation).value();
                hasBody = true;
            } else if (annotation instanceof PATCH) {
                httpMethod = "PATCH";
                value = ((PATCH) annotation).value();
                hasBody = true;
            } else if (annotation instanceof DELETE) {
                httpMethod = "DELETE";
                value = ((DELETE) annotation).value();
            } else if (annotation instanceof HEAD) {
                httpMethod = "HEAD";
                value = ((HEAD) annotation).value();
            } else if (annotation instanceof OPTIONS) {
                httpMethod = "OPTIONS";
                value = ((OPTIONS) annotation).value();
            } else if (annotation instanceof HTTP) {
                HTTP http = (HTTP) annotation;
                httpMethod = http.method();
                value = http.path();
                hasBody = http.hasBody();
            } else if (annotation instanceof me.ele.android.network.http.Headers) {
                Headers.Builder builder = new Headers.Builder();
                for (String header : ((me.ele.android.network.http.Headers) annotation).value()) {
                    int colon = header.indexOf(':');
                    if (colon <= 0 || colon == header.length() - 1) {
                        throw Preconditions2.methodError(method, "@Headers value must be in the form \"Name: Value\". Found: \"%s\"", header);
                    }
                    String name = header.substring(0, colon).trim();
                    String headerValue = header.substring(colon + 1).trim();
                    if ("Content-Type".equalsIgnoreCase(name)) {
                        contentType = MediaType.parse(headerValue);
                    }
                    builder.add(name, headerValue);
                }
                headers = builder.build();
            } else if (annotation instanceof Multipart) {
                isMultipart = true;
            } else if (annotation instanceof FormUrlEncoded) {
                isFormEncoded = true;
            }
            if (value != null && !value.isEmpty()) {
                relativeUrl = value;
            }
        }
        if (httpMethod == null) {
            throw Preconditions2.methodError(method, "HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        if ((isMultipart || isFormEncoded) && !hasBody) {
            throw Preconditions2.methodError(method, "Multipart and FormUrlEncoded can only be used with a request body (e.g., @POST).");
        }

        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        ParameterHandler[] handlers = new ParameterHandler[parameterTypes.length];
        for (int p = 0; p < parameterTypes.length; p++) {
            handlers[p] = parseParameter(client, method, p, parameterTypes[p], parameterAnnotations[p]);
        }
        return new RequestFactory(httpMethod, client.baseUrl(), relativeUrl, headers, contentType, hasBody,
                isFormEncoded, isMultipart, responseType, handlers);
    }

    private static ParameterHandler parseParameter(Retrofit client, Method method, int p, Type type, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Url) {
                return new ParameterHandler(ParameterHandler.URL, null, false, null);
            } else if (annotation instanceof Path) {
                Path path = (Path) annotation;
                return new ParameterHandler(ParameterHandler.PATH, path.value(), path.encoded(), client.stringConverter(type, annotations));
            } else if (annotation instanceof Query) {
                Query query = (Query) annotation;
                return new ParameterHandler(ParameterHandler.QUERY, query.value(), query.encoded(), client.stringConverter(type, annotations));
            } else if (annotation instanceof QueryName) {
                return new ParameterHandler(ParameterHandler.QUERY_NAME, null, ((QueryName) annotation).encoded(), client.stringConverter(type, annotations));
            } else if (annotation instanceof QueryMap) {
                return new ParameterHandler(ParameterHandler.QUERY_MAP, null, ((QueryMap) annotation).encoded(), client.stringConverter(mapValueType(type), annotations));
            } else if (annotation instanceof Header) {
                return new ParameterHandler(ParameterHandler.HEADER, ((Header) annotation).value(), false, client.stringConverter(type, annotations));
            } else if (annotation instanceof HeaderMap) {
                return new ParameterHandler(ParameterHandler.HEADER_MAP, null, false, client.stringConverter(mapValueType(type), annotations));
            } else if (annotation instanceof Field) {
                Field field = (Field) annotation;
                return new ParameterHandler(ParameterHandler.FIELD, field.value(), field.encoded(), client.stringConverter(type, annotations));
            } else if (annotation instanceof FieldMap) {
                return new ParameterHandler(ParameterHandler.FIELD_MAP, null, ((FieldMap) annotation).encoded(), client.stringConverter(mapValueType(type), annotations));
            } else if (annotation instanceof Part) {
                Part part = (Part) annotation;
                ResponseConverter<?, RequestBody> converter = Multipart2.Part2.class.equals(Preconditions2.getRawType(type))
                        ? null : client.requestBodyConverter(type, annotations, method.getAnnotations());
                return new ParameterHandler(ParameterHandler.PART, part.value(), false, converter);
            } else if (annotation instanceof PartMap) {
                return new ParameterHandler(ParameterHandler.PART_MAP, null, false,
                        client.requestBodyConverter(mapValueType(type), annotations, method.getAnnotations()));
            } else if (annotation instanceof Body) {
                return new ParameterHandler(ParameterHandler.BODY, null, false, client.requestBodyConverter(type, annotations, method.getAnnotations()));
            } else if (annotation instanceof Tag) {
                return new ParameterHandler(ParameterHandler.TAG, null, false, null);
            }
        }
        throw Preconditions2.parameterError(method, p, "No client annotation found.");
    }

    private static Type mapValueType(Type type) {
        if (type instanceof ParameterizedType) {
            return CallAdapter.Factory.getParameterType(1, (ParameterizedType) type);
        }
        return Object.class;
    }

    /** The request of a method without parameters. */
    public Request createRequest() {
        return create(new Object[0]);
    }

    public Request create(Object[] args) {
        if (args.length != handlers.length) {
            throw new IllegalArgumentException("Argument count (" + args.length
                    + ") doesn't match expected count (" + handlers.length + ")");
        }
        try {
            Builder builder = new Builder(relativeUrl, headers);
            for (int i = 0; i < args.length; i++) {
                if (handlers[i].kind == ParameterHandler.PATH) {
                    handlers[i].apply(builder, args[i]);
                }
            }
            for (int i = 0; i < args.length; i++) {
                if (handlers[i].kind != ParameterHandler.PATH) {
                    handlers[i].apply(builder, args[i]);
                }
            }
            return builder.build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to convert an argument of " + httpMethod + " " + relativeUrl, e);
        }
    }

    /** The parts of one request while its arguments are applied. */
    private final class Builder {
        @Nullable
        String relativeUrl;
        final Headers.Builder headersBuilder;
        @Nullable
        HttpUrl2.Builder urlBuilder;
        final StringBuilder queryNames = new StringBuilder();
        @Nullable
        Form2.Builder formBuilder;
        @Nullable
        Multipart2.Builder multipartBuilder;
        @Nullable
        RequestBody body;
        final java.util.List<Object[]> tags = new java.util.ArrayList<>();

        Builder(@Nullable String relativeUrl, @Nullable Headers headers) {
            this.relativeUrl = relativeUrl;
            this.headersBuilder = headers != null ? headers.newBuilder() : new Headers.Builder();
            if (isFormEncoded) {
                formBuilder = new Form2.Builder();
            } else if (isMultipart) {
                multipartBuilder = new Multipart2.Builder();
            }
        }

        HttpUrl2.Builder url() {
            if (urlBuilder == null) {
                String path = relativeUrl == null ? "" : relativeUrl;
                HttpUrl2 url = baseUrl.resolve(path);
                if (url == null) {
                    throw new IllegalArgumentException("Malformed URL. Base: " + baseUrl + ", Relative: " + relativeUrl);
                }
                urlBuilder = url.newBuilder();
            }
            return urlBuilder;
        }

        Request build() {
            HttpUrl2 url = url().build();
            RequestBody requestBody = body;
            if (requestBody == null) {
                if (formBuilder != null) {
                    requestBody = formBuilder.build();
                } else if (multipartBuilder != null) {
                    requestBody = multipartBuilder.build();
                }
            }
            if (requestBody != null && contentType != null && requestBody.contentType() == null) {
                requestBody = withContentType(requestBody, contentType);
            }
            Request request = new Request(url);
            request.setMethodType(MethodType.convert(httpMethod));
            request.setHeaders(headersBuilder.build());
            request.setPath(relativeUrl == null ? url.encodedPath() : relativeUrl);
            request.setResponseType(responseType);
            if (hasBody) {
                request.setBody(requestBody);
            }
            for (Object[] tag : tags) {
                request.addTag((Class<?>) tag[0], tag[1]);
            }
            return request;
        }
    }

    private static RequestBody withContentType(final RequestBody body, final MediaType contentType) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }

            @Override
            public Content content() {
                return body.content();
            }
        };
    }

    /** Where one parameter's argument goes. */
    private static final class ParameterHandler {
        static final int URL = 0, PATH = 1, QUERY = 2, QUERY_NAME = 3, QUERY_MAP = 4, HEADER = 5, HEADER_MAP = 6,
                FIELD = 7, FIELD_MAP = 8, PART = 9, PART_MAP = 10, BODY = 11, TAG = 12;

        final int kind;
        @Nullable
        final String name;
        final boolean encoded;
        @Nullable
        final ResponseConverter converter;

        ParameterHandler(int kind, @Nullable String name, boolean encoded, @Nullable ResponseConverter<?, ?> converter) {
            this.kind = kind;
            this.name = name;
            this.encoded = encoded;
            this.converter = converter;
        }

        @SuppressWarnings("unchecked")
        private String text(Object value) throws IOException {
            Object converted = converter == null ? value : converter.convert(value);
            return converted == null ? null : converted.toString();
        }

        @SuppressWarnings("unchecked")
        void apply(Builder builder, @Nullable Object value) throws IOException {
            if (value == null && kind != BODY) {
                return;
            }
            switch (kind) {
                case URL:
                    builder.relativeUrl = value.toString();
                    builder.urlBuilder = null;
                    break;
                case PATH:
                    if (builder.relativeUrl != null) {
                        String text = text(value);
                        builder.relativeUrl = builder.relativeUrl.replace("{" + name + "}",
                                encoded ? text : java.net.URLEncoder.encode(text, "UTF-8").replace("+", "%20"));
                    }
                    break;
                case QUERY:
                    addQuery(builder, name, text(value));
                    break;
                case QUERY_NAME:
                    addQuery(builder, text(value), null);
                    break;
                case QUERY_MAP:
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            addQuery(builder, entry.getKey(), text(entry.getValue()));
                        }
                    }
                    break;
                case HEADER:
                    builder.headersBuilder.add(name, text(value));
                    break;
                case HEADER_MAP:
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            builder.headersBuilder.add(entry.getKey(), text(entry.getValue()));
                        }
                    }
                    break;
                case FIELD:
                    builder.formBuilder.add(name, text(value));
                    break;
                case FIELD_MAP:
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            builder.formBuilder.add(entry.getKey(), text(entry.getValue()));
                        }
                    }
                    break;
                case PART:
                    if (value instanceof Multipart2.Part2) {
                        builder.multipartBuilder.addPart((Multipart2.Part2) value);
                    } else {
                        builder.multipartBuilder.addPart(Multipart2.Part2.create(name, null, (RequestBody) converter.convert(value)));
                    }
                    break;
                case PART_MAP:
                    for (Map.Entry<String, ?> entry : ((Map<String, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            builder.multipartBuilder.addPart(Multipart2.Part2.create(entry.getKey(), null,
                                    (RequestBody) converter.convert(entry.getValue())));
                        }
                    }
                    break;
                case BODY:
                    if (value == null) {
                        throw new IllegalArgumentException("Body parameter value must not be null.");
                    }
                    builder.body = (RequestBody) converter.convert(value);
                    break;
                case TAG:
                    builder.tags.add(new Object[]{value.getClass(), value});
                    break;
                default:
                    break;
            }
        }

        private void addQuery(Builder builder, String name, @Nullable String value) {
            if (encoded) {
                builder.url().addEncodedQueryParameter(name, value);
            } else {
                builder.url().addQueryParameter(name, value);
            }
        }
    }
}
