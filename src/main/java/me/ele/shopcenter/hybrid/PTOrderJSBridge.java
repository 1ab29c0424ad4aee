/*
 * Serves two JavaScript bridge actions that hand order data, held in a CacheStore under group
 * "hb_pt", to the web page. execute picks the handler by action name and returns false for any
 * other action. Each handler reads its own key, parses the cached value with fastjson (a JSON
 * array for the batch key, a JSON object for the one-key entry) and passes it to callback.u
 * wrapped under "data". Once a value is found, its cache entry is removed whether parsing worked
 * or not, so a second call finds nothing and goes to callback.d().
 */
package me.ele.shopcenter.hybrid;

import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.v_2;
import android.taobao.windvane.jsbridge.w_2;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import app.oblevel.cache.CacheStore;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.model.CacheConfigModel;

public class PTOrderJSBridge extends i_2 {

    private static final String TAG = "PTOrderJSBridge";

    public static void register() {
        v_2.g("PTSendOrderJSBridge", PTOrderJSBridge.class);
    }

    @Override
    protected boolean execute(String action, String params, l_2 callback) {

        if (TextUtils.equals("getBatchOrderData", action)) {
            getBatchOrderData(callback);
            return true;
        } else if (TextUtils.equals("getOrderData", action)) {
            getOrderData(callback);
            return true;
        }
        return false;
    }

    private void getBatchOrderData(l_2 callback) {
        // A null service skips the cache read and goes straight to callback.d().
        CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
        if (cacheStore != null) {

            // 从缓存中读取批量发单数据
            Object orderData = cacheStore.getFromCache("hb_pt", "hb_batch_send_orders_data", new CacheConfigModel.CacheStrategy());

            // 如果缓存非空则传递数据给JS，否则回调失败信息
            if (orderData != null) {

                try {
                    // The cached object is turned into text with toString before parsing; text
                    // that is not a JSON array makes parseArray throw, which the catch below
                    // handles.
                    JSONArray jsonObject = (JSONArray) JSON.parseArray(orderData.toString());
                    w_2 retJson = new w_2();
                    retJson.a("data", jsonObject);
                    callback.u(retJson);
                } catch (Throwable e) {
                    KLog.e(TAG, e);
                    callback.d();
                } finally {
                    // Runs after both the success and the failure branch, so malformed data is
                    // dropped as well and is never retried.
                    cacheStore.removeFromCache("hb_pt", "hb_batch_send_orders_data");
                }

            } else {
                callback.d();
            }

        } else {
            callback.d();
        }
    }

    private void getOrderData(l_2 callback) {
        CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
        if (cacheStore != null) {

            // 从缓存中读取一键发单数据
            Object orderData = cacheStore.getFromCache("hb_pt", "hb_one_key_send_order_data", new CacheConfigModel.CacheStrategy());

            // 如果缓存非空则传递数据给JS，否则回调失败信息
            if (orderData != null) {

                try {
                    // Same flow as getBatchOrderData, but for the one-key entry, which must parse
                    // as a single JSON object.
                    JSONObject jsonObject = (JSONObject) JSON.parseObject(orderData.toString());
                    w_2 retJson = new w_2();
                    retJson.a("data", jsonObject);
                    callback.u(retJson);
                } catch (Throwable e) {
                    KLog.e(TAG, e);
                    callback.d();
                } finally {
                    // As in the batch handler, the entry is removed after one read even if it
                    // failed to parse.
                    cacheStore.removeFromCache("hb_pt", "hb_one_key_send_order_data");
                }

            } else {
                callback.d();
            }

        } else {
            callback.d();
        }
    }
}
