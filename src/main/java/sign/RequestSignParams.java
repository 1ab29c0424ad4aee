/*
 * Adapts one network request and its timestamp into the inputs a SignProvider needs: the data
 * string to sign, app key, environment, API name and wua flag. Only getData reads the request body
 * or URL. The app key and environment are read from GlobalConfig on each call, and the extension
 * map and auth code are fixed empty values.
 */
package sign;

import android.text.TextUtils;

import java.util.HashMap;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.MethodType;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;

import config2.GlobalConfig;
import net.eltaria.Preconditions2;

import okio.Buffer;

import app.crypto.Md5Util;

public class RequestSignParams implements SignParams {
    private final String timestamp;
    private final Request request;

    public RequestSignParams(Request request, String timestamp) {
        this.request = request;
        this.timestamp = timestamp;
    }

    // Builds "appKey&digest(payload)&timestamp"; the payload is the JSON/form body for POST or the URL part for GET.
    @Override
    public String getData() {
        // Stays empty in several cases: methods other than POST and GET, a POST with no body, and
        // a POST whose content type is neither JSON nor form-encoded.
        String payload = "";
        try {
            MethodType methodType = request.methodType();
            if (MethodType.POST.equals(methodType)) {
                RequestBody requestBody = request.body();

                if (requestBody != null) {
                    MediaType mediaType = requestBody.contentType();
                    // Lower-casing plus startsWith lets a value such as "Application/JSON;
                    // charset=UTF-8" match the JSON prefix.
                    String contentType = mediaType != null ? mediaType.toString().toLowerCase() : "";
                    if (contentType.startsWith("application/json")
                            || contentType.startsWith("application/x-www-form-urlencoded")) {
                        // The body is written into a fresh Buffer so its bytes can be read back as
                        // a string in the default charset.
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        payload = buffer.readString(Preconditions2.DEFAULT_CHARSET);
                    }
                }
            } else if (MethodType.GET.equals(methodType)) {
                payload = request.url().query();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure reading the body or URL falls back to signing as if there were no
            // payload.
            payload = "";
        }
        // A null or empty payload is still hashed as an empty string, so the middle segment is
        // never missing; e.g. key k and timestamp 123 give k&md5("")&123.
        String data = GlobalConfig.getAppKey() + "&" + Md5Util.md5(!TextUtils.isEmpty(payload) ? payload : "");
        data += "&" + timestamp;
        return data;
    }

    @Override
    public HashMap<String, String> getExtendParas() {
        return new HashMap<>();
    }

    @Override
    public int getEnv() {
        return GlobalConfig.getEnv().getEnvMode();
    }

    @Override
    public boolean getUseWua() {
        return request.useWua();
    }

    @Override
    public String getAppKey() {
        return GlobalConfig.getAppKey();
    }

    @Override
    public String getApi() {
        return request.getApi();
    }

    @Override
    public String getAuthCode() {
        return "";
    }
}
