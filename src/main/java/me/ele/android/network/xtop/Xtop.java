package me.ele.android.network.xtop;

import com.alibaba.fastjson.JSONObject;

import http.HttpUrl2;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.exception.NetworkException;
import net.eltaria.Call2;
import net.eltaria.Callback2;
import net.eltaria.Retrofit;

/**
 * Sends xtop requests (POST xtop/API/VERSION with {"params", "metas"}) through a client, to its
 * base address unless the request names a custom host, and reports the unwrapped result.
 */
public class Xtop {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Retrofit client;

    public Xtop(Retrofit client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final XtopRequest request, final XtopCallback<T> callback) {
        String host = request.getCustomHost() != null ? request.getCustomHost() : client.baseUrl().toString();
        String path = "xtop/" + request.getApi() + "/" + request.getV();
        request.setUrl(HttpUrl2.get(host).resolve(path));
        request.setPath(path);
        JSONObject body = new JSONObject();
        body.put("params", request.getParams());
        if (request.getMetas() != null) {
            body.put("metas", request.getMetas());
        }
        request.setBody(RequestBody.create(JSON, body.toJSONString()));
        request.setInvokeContext(client);
        Call2<XtopResponse<T>> call = client.callFactory().newCall(request, new XtopResponseConverter<T>(Object.class));
        call.enqueue(new Callback2<XtopResponse<T>>() {
            @Override
            public void onResponse(Call2 call, int statusCode, XtopResponse<T> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(request, response, response.getResult());
                } else {
                    callback.onFailed(request, response, response.getError());
                }
                callback.onFinish();
            }

            @Override
            public void onFailure(Call2 call, NetworkException e) {
                XtopResponse<T> response = new XtopResponse<>();
                response.setCode(e.getCode());
                response.setHttpCode(e.getCode());
                XtopResponse.ResponseError error = new XtopResponse.ResponseError();
                error.setName(String.valueOf(e.getCode()));
                error.setMessage(e.getMessage());
                error.setGracefulMsg(e.getMessage());
                response.setError(error);
                callback.onFailed(request, response, error);
                callback.onFinish();
            }
        });
    }
}
