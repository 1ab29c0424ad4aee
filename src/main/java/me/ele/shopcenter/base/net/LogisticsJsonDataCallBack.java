/*
 * Turns an HTTP response body into typed callbacks. The subclass names the JSON keys for code,
 * message and data, and Gson maps the data payload to the entity class taken from the subclass's
 * generic type argument. In onSuccess, cookies are handled first, then the envelope is read and
 * the payload is parsed. The result goes to onRequestCompleteList for an array, or to
 * onRequestComplete otherwise. A custom Gson adapter turns JSON nulls in String fields into empty
 * strings.
 */
package me.ele.shopcenter.base.net;

import logging.LogManager;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.http.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class LogisticsJsonDataCallBack<T> extends ResponseCallback {

    /**
     * Filled once in the constructor from the subclass getters, so later changes to what those
     * getters return are not seen by onSuccess.
     */
    private String codeKey = "";
    private String messageKey = "";
    private String dataKey = "";
    private String listKey = "";
    private String itemKey = "";

    private Gson gson;

    public LogisticsJsonDataCallBack() {
        // Registering the factory makes every String field Gson fills in this callback go through
        // StringAdapter.
        gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        codeKey = getCodeKey();
        messageKey = getMessageKey();
        dataKey = getDataKey();
    }

    /**
     * 返回data字段的key
     */
    public abstract String getDataKey();

    /**
     * msg的key
     */
    public abstract String getMessageKey();

    /**
     * 返回code字段的key
     */
    public abstract String getCodeKey();

    /**
     * 结果数据
     */
    public abstract void onRequestComplete(int code, String msg, T t);

    public abstract void onRequestCompleteList(int code, String msg, List<T> t);

    public abstract void handleResponseCookies(Response response);

    /**
     * Reads T from the direct generic superclass, so the concrete subclass must extend this class
     * directly with a concrete class argument, e.g. extends LogisticsJsonDataCallBack<Order>;
     * otherwise the cast to ParameterizedType or Class fails.
     */
    protected Class<T> getEntityClass() {
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        return (Class<T>) type;
    }

    /**
     * Maps each array element to one entity. Any element that fails rethrows and drops the whole
     * list, which onSuccess catches and logs.
     */
    private List<T> parseArray(JSONArray jsonArray) throws Exception {
        List<T> list = new ArrayList<>();
        if (jsonArray == null) {
            return null;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add((T) gson.fromJson(jsonArray.get(i).toString(), getEntityClass()));
            }
        } catch (Throwable e) {
            throw e;
        }
        return list;
    }

    @Override
    public void onSuccess(Call call, Response response, String responseString) {
        handleResponseCookies(response);
        LogManager.getInstance().info("base", "request call back", call.request().url() + ";back;" + responseString);

        // The code stays -1 when the body is not a JSON object or lacks the code key.
        int code = -1;
        String msg = "";
        JSONTokener tokener;
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // Message and data are read before getInt, so they survive a missing or non-integer
            // code, which throws only at the last step.
            msg = jsonObject.optString(messageKey);
            data = jsonObject.optString(dataKey);
            code = jsonObject.getInt(codeKey);
        } catch (Throwable e) {
            LogManager
                    .getInstance().info("base", "request call back", call.request().url() + "缺少了一些关键关键字");
        }

        T t = null;
        List<T> tList = null;
        // data stays null only when the body itself fails to parse. A data value that is neither
        // an object nor an array leaves both t and tList null.
        if (data != null) {
            try {
                tokener = new JSONTokener(data);
                Object initResult = tokener.nextValue();
                if (initResult instanceof JSONObject) {
                    t = gson.fromJson(initResult.toString(), getEntityClass());
                } else if (initResult instanceof JSONArray) {
                    tList = parseArray((JSONArray) initResult);
                }
            } catch (Throwable e) {
                LogManager.getInstance().info("base", "request call back", call.request().url() + ";back;" + e.getMessage());
            }
        }
        // The list callback fires only for a fully parsed array. Every other case, errors
        // included, ends in onRequestComplete, possibly with a null entity.
        if (tList != null) {
            onRequestCompleteList(code, msg, tList);
        } else {
            onRequestComplete(code, msg, t);
        }
    }

    /**
     * Returns an adapter only for String. Returning null for every other type tells Gson to use
     * its usual adapter.
     */
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

    public static class StringAdapter extends TypeAdapter<String> {

        /**
         * Reads a JSON null as "", so String fields are never null after parsing; any other token
         * goes through nextString.
         */
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing is left symmetric with Gson's default: a null String is still written as
            // JSON null.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
