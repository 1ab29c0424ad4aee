/*
 * A base callback that turns a JSON HTTP response body into the subclass's type T. The raw
 * Response goes to onRequestCompleteResponese first. Then errno, errmsg and logid are read under
 * keys that subclasses can override. The data field becomes one T through Gson or, if it is an
 * array, a list of T. When parsing fails and a logid is known, the failure is stored in
 * NetExceptionManager. After that, onRequestCompleteList or onRequestComplete is called.
 */
package com.baidu.waimai.logisticslib.net;

import android.util.Log;

import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.logisticslib.utils.PTLoggerUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.baidu.waimai.rider.gson.internal.bind.ReflectiveTypeAdapterFactory;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class LogisticsJsonDataCallBack<T> extends LogisticsJsonCallback
        implements ReflectiveTypeAdapterFactory.Adapter.IJsonSyntaxException {
    /**
     * 网络返回的errno、errmsg、data、logid的key
     */
    private String errnoKey = "";
    private String errmsgKey = "";
    private String dataKey = "";
    private String logidKey = "";
    private String logid = "";

    private Gson mGson;

    public abstract void onRequestComplete(int errno, String errmsg, T data);

    public abstract void onRequestCompleteList(int errno, String errmsg, List<T> data);

    /**
     * 解析前回调原始请求结果
     */
    public abstract void onRequestCompleteResponese(Response response);

    public LogisticsJsonDataCallBack() {
        mGson = new Gson();
        // These getters run from the constructor, so overrides execute before the subclass's own
        // fields are initialised. They should therefore return constants.
        errnoKey = getErrnoKey();
        errmsgKey = getErrmsgKey();
        dataKey = getDataKey();
        logidKey = getLogidKey();

        // Hands this callback to the adapter's static setter so that Gson syntax errors there can
        // reach throwSyntaxException.
        ReflectiveTypeAdapterFactory.Adapter.setSyntaxException(this);
    }

    public String getErrnoKey() {
        return "errno";
    }

    public String getErrmsgKey() {
        return "errmsg";
    }

    public String getDataKey() {
        return "data";
    }

    public String getLogidKey() {
        return "logid";
    }

    /**
     * Reads T from the direct superclass of the runtime class. The concrete class must therefore
     * extend this one directly and give a plain class as the type argument; a parameterised
     * argument such as List<X> fails the cast.
     */
    protected Class<T> getGenericClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onCallSuccess(Call call, Response response, String responseString) {
        PTLoggerUtil.logI("responseString : " + response + " , response : " + responseString);

        // These defaults reach the callback when the body cannot be parsed: errno -1, an empty
        // errmsg and null data.
        int errno = -1;
        String errmsg = "";
        T data = null;
        String stackTrace = "";
        List<T> tempList = null;

        onRequestCompleteResponese(response);

        try {
            JSONObject json = new JSONObject(responseString);
            try {
                // The three reads stop at the first failure. A missing errno therefore also skips
                // errmsg and logid, and logid keeps the value from an earlier response on this
                // callback (initially empty).
                errno = json.getInt(errnoKey);
                errmsg = json.getString(errmsgKey);
                logid = json.getString(logidKey);
            } catch (Exception e) {
                // 缺少errno、errmsg或logid时忽略，继续解析数据
            }

            String dataJson = json.getString(dataKey);
            PTLoggerUtil.logI(" dataObject : " + dataJson);

            // 数据为空或解析数据为null等情况直接回调处理逻辑
            if (dataJson != null) {
                // nextValue rebuilds a JSONObject, a JSONArray or a plain value. A plain value,
                // such as data 5, leaves both data and tempList null.
                Object dataObject = new JSONTokener(dataJson).nextValue();
                if (dataObject instanceof JSONObject) {
                    JSONObject dataJSON = (JSONObject) dataObject;
                    data = mGson.fromJson(dataJSON.toString(), getGenericClass());
                } else if (dataObject instanceof JSONArray) {
                    // Any array, even an empty one, yields a non-null list. That list later
                    // selects onRequestCompleteList.
                    tempList = toList((JSONArray) dataObject);
                }
            }

            PTLoggerUtil.logI(" data : " + data);
        } catch (JsonIOException e) {
            // 发生json异常，否则就是数据格式与真实数据不符
            stackTrace = e.getMessage();
        } catch (JsonSyntaxException e) {
            // 发生json异常，否则就是数据格式与真实数据不符
            stackTrace = e.getMessage();
        } catch (JsonParseException e) {
            // 发生json异常，否则就是数据格式与真实数据不符
            stackTrace = e.getMessage();
        } catch (JSONException e) {
            // Only the exception message is kept. It becomes the error text handed to
            // updateWarnInfo.
            stackTrace = e.getMessage();
        } catch (Exception e) {
            stackTrace = e.getMessage();
        }

        // Runs on every response. updateWarnInfo decides from logid and the error text whether
        // anything is stored.
        updateWarnInfo(logid, stackTrace);

        // The list result wins. When data was an array, data itself stays null.
        if (tempList != null) {
            onRequestCompleteList(errno, errmsg, tempList);
        } else {
            onRequestComplete(errno, errmsg, data);
        }
    }

    private synchronized void updateWarnInfo(String logid, String stackTrace) {
        // A failure without a logid is not stored. The class of T goes into the model's dataUrl
        // field.
        if (!CommonUtil.isEmpty(logid) && !CommonUtil.isEmpty(stackTrace)) {
            //记录地址，id号，报错信息
            NetExceptionModel model = new NetExceptionModel(getGenericClass().toString(), logid, stackTrace);
            Log.d("exception", "add exception warn info");
            NetExceptionManager.getInstance().add(model);
        }
    }

    @Override
    public synchronized void throwSyntaxException(JsonSyntaxException e) {
        updateWarnInfo(logid, e.getMessage());
    }

    /**
     * Converts each array element to T with Gson. A null array gives null. A failure part-way ends
     * the loop and returns what was converted so far; for example, a failing third element gives a
     * two-item list.
     */
    public List<T> toList(JSONArray pairs) {
        List<T> resultList = new ArrayList<T>();
        if (pairs == null) {
            resultList = null;
        } else {
            try {
                for (int i = 0; i < pairs.length(); i++) {
                    T t = mGson.fromJson(pairs.get(i).toString(), getGenericClass());
                    resultList.add(t);
                }
            } catch (Exception e) {
            }
        }
        return resultList;
    }
}
