/*
 * Turns web actions into reflective calls. At construction it collects subclass methods marked
 * @JsBridgeMethod into a map keyed by method name, and execute looks each action up there. The
 * matched method's parameter list decides how params is converted: into nothing, a JSON-parsed
 * entity or a typed array. The call is then made through PrivacyApi.invoke with the callback
 * appended. Parse or call failures are caught, logged and sent to callback.error, so a matched
 * action always returns true.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.annotation.NonNull;

import app.util.HybridLog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config4.AppInfo2;

import me.ele.hb.hybird.annotation.JsBridgeMethod;

import p.r.o.x.y.PrivacyApi;

import app.util10.ToastUtil;
import app.util10.JsonUtils2;

/**
 * 新的jsBridge 基类
 * 子类实现的JsBridge方法 只支持无参,一个参数或者两个参数形式:
 * 无参: func()
 * 一个参数: func(WVCallBackContext callback)
 * 两个参数: func(实体类对象, WVCallBackContext callback)
 */
public abstract class BaseJsBridge extends WVApiPlugin {
    private static final String TAG = BaseJsBridge.class.getSimpleName();

    /**
     * Keyed by bare method name, so overloads sharing a name collapse to one entry, the last one
     * put.
     */
    private final Map<String, Method> jsBridgeMethods = new HashMap<>();

    public BaseJsBridge() {
        // Runs in the base constructor, where getClass() already names the concrete subclass, so
        // its methods are found.
        registerMethods();
    }

    private void registerMethods() {
        // getDeclaredMethods covers the subclass's own methods of any visibility, protected ones
        // included, but not inherited ones.
        for (Method method : getClass().getDeclaredMethods()) {
            JsBridgeMethod annotation = method.getAnnotation(JsBridgeMethod.class);
            if (annotation != null) {
                // setAccessible lets non-public annotated methods be invoked from this class.
                method.setAccessible(true);
                jsBridgeMethods.put(method.getName(), method);
            }
        }
        // getMethods adds public methods, including inherited ones. A name found in both passes is
        // overwritten by this second pass.
        for (Method method : getClass().getMethods()) {
            JsBridgeMethod annotation = method.getAnnotation(JsBridgeMethod.class);
            if (annotation != null) {
                method.setAccessible(true);
                jsBridgeMethods.put(method.getName(), method);
            }
        }
    }

    @Override
    protected boolean execute(@NonNull String action, @NonNull String params, @NonNull WVCallBackContext callback) {
        // The action string must equal the Java method name exactly, for example "setNavigator".
        Method method = jsBridgeMethods.get(action);
        if (method != null) {
            Class<?>[] parTypes = method.getParameterTypes();
            try {
                if (parTypes.length == 0) {
                    PrivacyApi.invoke(method, this);
                } else if (parTypes.length == 1) {
                    // jsBridgeMethod(界面方法) 参数为 WVCallBackContext 时直接传值
                    if (parTypes[0].isAssignableFrom(WVCallBackContext.class)) {
                        PrivacyApi.invoke(method, this, callback);
                    } else {
                        // 非 WVCallBackContext 时反序列化到对应实体类, 并且通过接口回调输出

                        PrivacyApi.invoke(method, this, JsonUtils2.fromJson(params, parTypes[0]), callback);
                    }
                } else {
                    Object[] parValues;
                    // 入参为数组时
                    if (parTypes[0].isArray()) {
                        // Here params must be a JSON array, and each element is converted to the
                        // array's component type.
                        JsonArray jsonArray = new JsonParser().parse(params).getAsJsonArray();

                        List<Object> objList = new ArrayList<>();
                        for (JsonElement jsonElement : jsonArray) {
                            objList.add(JsonUtils2.getGson().fromJson(jsonElement, parTypes[0].getComponentType()));
                        }
                        // The array is built by reflection because a plain Object[] would not
                        // match a parameter such as Foo[]. For example, "[{...},{...}]" becomes a
                        // Foo[] of length 2.
                        Object array = Array.newInstance(parTypes[0].getComponentType(), objList.size());
                        for (int i = 0; i < objList.size(); i++) {
                            Array.set(array, i, objList.get(i));
                        }
                        parValues = new Object[]{array, callback};
                    } else {
                        parValues = new Object[]{JsonUtils2.fromJson(params, parTypes[0]), callback};
                    }
                    PrivacyApi.invoke(method, this, parValues);
                }
            } catch (Exception e) {
                // Parse and invoke failures are logged, and also toasted in debug builds, instead
                // of being thrown to ZenlaRex.
                if (AppInfo2.isDebug())
                    ToastUtil.showToast(e.toString());
                HybridLog.logErrorWithCause(TAG, "parTypes error: ", e);
                callback.error();
            }
            return true;
        } else {
            // Unknown actions return false, with a toast shown only in debug builds.
            if (AppInfo2.isDebug()) ToastUtil.showDebugToast("未找到对应bridge方法");
        }
        return false;
    }
}
