/*
 * Turns the raw data string from BaseTask into a typed model: onSuccess(String) parses it with
 * Gson into T and hands it to the abstract onSuccess(T), while errors go to onFailure.
 */
package com.baidu.waimai.pass.http;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * Description:产生泛型为给定数据类型的数据, 用于反序列化
 */

abstract class BaseCallback<T> extends CallBack {

    private static final String TAG = "BaseCallback";

    /* 重写CallBack, 会在BaseTask中的postExecute中回调 */
    @Override
    void onSuccess(String data) {
        T model = null;
        try {
            Log.e(TAG, "" + getGenericClass());
            Gson gson = new Gson();
            // getGenericClass reads the generic superclass of the runtime class's parent, so the
            // instance must subclass a class that extends BaseCallback<X> directly; for new
            // LoginCallback(){...} the target is PassAccount.
            model = gson.fromJson(data,getGenericClass());
            Log.e(TAG, model+"");
            onSuccess(model);
        } catch (Exception e) {
            if (null != e) {
                // Any exception in this block becomes errno -1, with the raw data as both message
                // and subInfo. That includes one thrown by a subclass's onSuccess(T) or by a user
                // hook.
                onFailure(-1, "数据解析异常：[" + data + "]", data);
                e.printStackTrace();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
    }

    /* 抽象方法, 将onSuccess(String data)传入的json字符串数据解析成实体数据对象 */
    abstract void onSuccess(T model);

    /* 获取范型的字节码 */
    @SuppressWarnings("unchecked")
    private Class<T> getGenericClass() {

        /* 得到泛型父类 */
        ParameterizedType superClass = (ParameterizedType) getClass().getSuperclass().getGenericSuperclass();

        /* 返回表示此类型实际类型参数的Type对象的数组 */
        return (Class<T>) superClass.getActualTypeArguments()[0];
    }
}
