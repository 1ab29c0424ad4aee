/*
 * Turns a raw HTTP response into an XtopResponse by parsing the body as JSON with fastjson. Type
 * arguments captured at construction resolve the generic result. If parsing throws, the catch
 * block builds a response whose error is set, using the HTTP status, the headers and the exception
 * message. A parse failure therefore comes back as a value rather than as a thrown exception.
 */
package me.ele.android.network.xtop;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import net.eltaria.ResponseConverter;
import app.util4.StringUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.ele.android.network.entity.Response;

public class XtopResponseConverter<T> implements ResponseConverter<Response, XtopResponse<T>> {

    private final Type[] types;

    /**
     * A parameterized type gives its own arguments, for example X<User> yields {User}. Any other
     * type becomes the single argument, for example User.class yields {User}. These arguments
     * replace T in the TypeReference below.
     */
    public XtopResponseConverter(Type type) {
        if (type instanceof ParameterizedType) {
            types = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            types = new Type[]{type};
        }
    }

    @Nullable
    @Override
    public XtopResponse<T> convert(Response response) {
        try {
            // The anonymous TypeReference, filled with types, tells fastjson the concrete class of
            // result at runtime, which erasure alone would lose.
            XtopResponse<T> xtopResponse = JSON.parseObject(response.getBody(), new TypeReference<XtopResponse<T>>(types) {}, Feature.DisableCircularReferenceDetect);
            return xtopResponse;
        } catch (final Throwable e) {
            XtopResponse<T> xtopResponse = new XtopResponse<>();

            // For example, a 502 reply with an HTML body yields httpCode 502, code 502, error name
            // "502" and gracefulMsg holding the HTML.
            xtopResponse.setHttpCode(response.getCode());
            String msg = e.getMessage();
            if (StringUtil.isNotBlank(msg)) {
                // getBytes uses the platform default charset.
                xtopResponse.setBytes(msg.getBytes());
            }
            if (response.getHeaderFields() != null) {
                xtopResponse.setHeaderFields(response.getHeaderFields());
            }
            xtopResponse.setResult(null);
            xtopResponse.setCode(response.getCode());

            XtopResponse.ResponseError responseError = new XtopResponse.ResponseError();
            responseError.setName(String.valueOf(response.getCode()));
            responseError.setMessage(msg);
            responseError.setGracefulMsg(response.getBody());
            xtopResponse.setError(responseError);

            return xtopResponse;
        }
    }
}
