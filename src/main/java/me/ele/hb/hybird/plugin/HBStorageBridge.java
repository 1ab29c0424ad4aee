/*
 * Gives web pages string key-value storage backed by MMKV and split by a required bizCode.
 * setStorage, getStorage and removeStorage validate a StorageModel in the same order: model and
 * key first, then bizCode, plus value type for writes. A failed check replies through callback.e
 * with an errorCode such as PARAMETER_ERROR or INVALID_BIZCODE. A valid request then opens the
 * per-business instance through getMMKVInstance. Any exception from that point is logged with the
 * model serialized as JSON and reported as MMKV_EXCEPTION.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import app.util.HybridLog;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

import me.ele.hb.hybird.annotation.JsBridgeMethod;

/**
 * MMKV存储桥接插件
 * 提供持久化存储功能
 * 使用独立的MMKV实例（ID: hb_hybird_mmkv）
 */
public class HBStorageBridge extends BaseJsBridge {

    // 专门为混合框架创建的MMKV实例，ID为"hb_hybird_mmkv"
    private static final String DEFAULT_MMKV_ID = "hb_hybird_mmkv";

    /**
     * 根据bizCode获取对应的MMKV实例
     * @param bizCode 业务代码，为空时使用默认实例
     * @return MMKV实例
     */
    private MMKV getMMKVInstance(String bizCode) {
        // The bizCode is checked in trimmed form but used untrimmed. For example, "orders" opens
        // hb_hybird_mmkv_orders, while " orders" opens a separate instance.
        if (bizCode == null || bizCode.trim().isEmpty()) {
            // bizCode为空时直接使用默认ID，调用方已校验bizCode是否为空
            return MMKV.mmkvWithID(DEFAULT_MMKV_ID);
        }
        return MMKV.mmkvWithID(DEFAULT_MMKV_ID + "_" + bizCode);
    }

    @JsBridgeMethod
    protected void setStorage(StorageModel storageModel, final WVCallBackContext callback) {
        // A null value is rejected here, but an empty string passes and is stored as is.
        if (storageModel == null || storageModel.key == null || storageModel.value == null) {
            HybridLog.logError("HBStorageBridge", "setStorage parameter error - model, key or value is null. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "PARAMETER_ERROR");
            callback.e(WVResult);
            return;
        }

        // 检查bizCode是否为空或空字符串
        if (storageModel.getBizCode() == null || storageModel.getBizCode().trim().isEmpty()) {
            HybridLog.logError("HBStorageBridge", "setStorage bizCode is empty. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "INVALID_BIZCODE");
            callback.e(WVResult);
            return;
        }

        // value必须为String类型
        if (!(storageModel.value instanceof String)) {
            HybridLog.logError("HBStorageBridge", "setStorage invalid value type error - value is not a String. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "INVALID_VALUE_TYPE");
            callback.e(WVResult);
            return;
        }

        try {
            MMKV mmkv = getMMKVInstance(storageModel.getBizCode());

            // 只支持存储String类型的值
            // 使用MMKV官方方法存储String类型数据
            String stringValue = (String) storageModel.value;
            mmkv.encode(storageModel.key, stringValue);

            // callback.t carries no payload; the page learns only that encode returned without
            // throwing.
            callback.t();
        } catch (Exception e) {
            HybridLog.logErrorWithCause("HBStorageBridge", "setStorage MMKV exception: " + e.getMessage() + ". model: " + JSON.toJSONString(storageModel), e);
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "MMKV_EXCEPTION");
            callback.e(WVResult);
        }
    }

    @JsBridgeMethod
    protected void getStorage(StorageModel storageModel, final WVCallBackContext callback) {
        if (storageModel == null || storageModel.key == null) {
            HybridLog.logError("HBStorageBridge", "getStorage parameter error - model or key is null. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "PARAMETER_ERROR");
            callback.e(WVResult);
            return;
        }

        // 检查bizCode是否为空或空字符串
        if (storageModel.getBizCode() == null || storageModel.getBizCode().trim().isEmpty()) {
            HybridLog.logError("HBStorageBridge", "getStorage bizCode is empty. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "INVALID_BIZCODE");
            callback.e(WVResult);
            return;
        }

        try {
            MMKV mmkv = getMMKVInstance(storageModel.getBizCode());

            // 只支持获取String类型的值
            // 使用MMKV官方方法获取String类型数据
            String value = mmkv.decodeString(storageModel.key, "");

            // Because of the "" default passed to decodeString, a missing key and a stored empty
            // string both return value "", so the page cannot tell them apart.
            WVResult WVResult = new WVResult();
            // 对于String类型，使用"value"字段
            WVResult.b("value", value);
            callback.u(WVResult);
        } catch (Exception e) {
            HybridLog.logErrorWithCause("HBStorageBridge", "getStorage MMKV exception: " + e.getMessage() + ". model: " + JSON.toJSONString(storageModel), e);
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "MMKV_EXCEPTION");
            callback.e(WVResult);
        }
    }

    @JsBridgeMethod
    protected void removeStorage(StorageModel storageModel, final WVCallBackContext callback) {
        if (storageModel == null || storageModel.key == null) {
            HybridLog.logError("HBStorageBridge", "removeStorage parameter error - model or key is null. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "PARAMETER_ERROR");
            callback.e(WVResult);
            return;
        }

        // 检查bizCode是否为空或空字符串
        if (storageModel.getBizCode() == null || storageModel.getBizCode().trim().isEmpty()) {
            HybridLog.logError("HBStorageBridge", "removeStorage bizCode is empty. model: " + JSON.toJSONString(storageModel));
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "INVALID_BIZCODE");
            callback.e(WVResult);
            return;
        }

        try {
            MMKV mmkv = getMMKVInstance(storageModel.getBizCode());
            // Removing a key that was never stored also reaches callback.t.
            mmkv.remove(storageModel.key);

            callback.t();
        } catch (Exception e) {
            HybridLog.logErrorWithCause("HBStorageBridge", "removeStorage MMKV exception: " + e.getMessage() + ". model: " + JSON.toJSONString(storageModel), e);
            WVResult WVResult = new WVResult();
            WVResult.b("errorCode", "MMKV_EXCEPTION");
            callback.e(WVResult);
        }
    }

    /**
     * Bound from the page's parameters. The bridge methods read key and value as fields directly,
     * and bizCode only through getBizCode.
     */
    public static class StorageModel implements Serializable {
        /**
         * 业务代码，用于区分不同业务的数据隔离
         * 将使用对应的MMKV实例存储（ID: "hb_hybird_mmkv_${bizCode}"）
         * 不允许为空或空字符串
         */
        public String bizCode;

        /**
         * 存储的键名
         */
        public String key;

        /**
         * 存储的值，支持String类型
         */
        public Object value;

        public String getBizCode() {
            return bizCode;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
