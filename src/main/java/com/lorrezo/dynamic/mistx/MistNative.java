/*
 * Declares the JNI entry points of the mist_core native library and wraps several of them, so that
 * Java values are encoded with FlatValueCodec before they cross into native code and results are
 * decoded on the way back. Items, template models, action callbacks, events and pointer wrappers
 * are referred to by long handles, with jni_Free methods to release them. The library is loaded in
 * the static initializer, so the first use of any member loads it, and a missing library makes
 * that first use throw.
 */
package com.lorrezo.dynamic.mistx;

import android.content.Context;
import android.util.Log;

import com.lorrezo.dynamic.mistx.bridged.BridgedModelWrapper;
import com.lorrezo.dynamic.mistx.util.FlatValueCodec;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"JniMissingFunction"})
public class MistNative {
    static {
        System.loadLibrary("mist_core");
    }

    public static native void jni_FreePointerWrapper(long nativePointerWrapper);

    public static native double[] jni_ReadPointValueFromPointerWrapper(long nativePointerWrapper);
    public static native void jni_SetControllerStateHookEnabled(long nativeMistItem, boolean enabled);
    public static native void jni_ApplyState(long nativeMistItem, Object[] patches);
    static native String[] jni_GetNotificationKeys(long nativeTemplateModel);
    public static native void jni_UpdateBizData(long nativeMistItem, String bizDataJson);
    public static native int jni_GetRefBySelector(long nativeMistItem, String selector);

    public static native void jni_TriggerModelEvent(long nativeMistItem, int type, String viewId, byte[] args);

    public static native byte[] jni_GetPostComputeTemplateNodeProps(long nativeSubTemplateModel, int kind);

    public static native void jni_Init();

    public static native long jni_NewMistItem(String viewId, int fragmentId);

    // Two overloads take the item data either as FlatValueCodec bytes, as initItemData below uses,
    // or as a JSON string.
    public static native void jni_InitItemData(long nativeMistItem, byte[] flatBufferBytes, boolean computeClientLayout);

    public static native void jni_InitItemData(long nativeMistItem, String json);

    public static native void jni_TriggerItemAction(final long nativeMistItem, final String json, final String forEachPath, final byte[] callbackPayload);

    public static native void jni_UpdateStateCore(long nativeMistItem, byte[] jsonBytes);

    public static native void jni_SetViewPortSize(long nativeMistItem, float viewPortWidth, float viewPortHeight, float density);

    public static native void jni_BuildViewModel(long nativeMistItem, float viewPortWidth, float viewPortHeight, float density);

    public static native void jni_GetLayoutInfo(long nativeMistItem, int flag, float[] outLayoutInfo);

    public static native void jni_AppendControllerAction(long nativeMistItem, String actionName);

    public static native Object jni_CallLambda(long nativeMistItem, long nativeTemplateModel, Object[] args);

    public static native void jni_FreeMistItem(long nativeMistItem);

    public static native void jni_FreeActionCallback(long nativeActionCallback);

    public static native void jni_InvokeActionCallback(long nativeMistItem, long nativeActionCallback, boolean status, byte[] result);
    public static native void jni_InvokeActionCallbackRaw(long nativeMistItem, long nativeActionCallback, boolean status, Object result);

    public static native void jni_SetupMistItem(long nativeMistItem, MistItemApi mistItemApi, byte[] argsByteArray);

    public static native void jni_FreeModelEvent(long jniNativeEvent);

    public static native long jni_MakeJavaBridgedWrapperPointerHolder(BridgedModelWrapper objectWrapper);

    public static native void jni_SetupConfig(String initLogicData);

    public static native void jni_Render(long nativeMistItem);

    public static native byte[] jni_GetItemState(long nativeMistItem);

    public static native Object jni_GetWrappedAndroidBridgedObject(long nativeTemplateModel, boolean unwrap);

    public static native void jni_SetupTemplateModel(long nativeMistItem, long nativeTemplateModel);
    static native boolean jni_IsTemplateModelMistb(long nativeTemplateModel);
    static native long jni_MakeTemplateModelBinary(String templateId, byte[] templateData);

    static native void jni_FreeTemplateModel(long nativeTemplateModel);
    static native String[] jni_GetTemplateActionKeys(long nativeTemplateModel);
    static native long jni_MakeTemplateModel(String templateId, String templateJSON);
    static native long jni_GetSubTemplateModel(long nativeParentTemplateModel, String actionName);

    public static native void jni_InvokeUpdateStateCallback(long pointerWrapper);

    @SuppressWarnings("unused")
    public static void init(Context context) {
        jni_Init();
    }

    // Encodes data with FlatValueCodec and hands the bytes to the binary jni_InitItemData overload
    // together with the computeClientLayout flag.
    public static void initItemData(long itemHandle, Object data, boolean computeClientLayout) {
        jni_InitItemData(itemHandle, FlatValueCodec.encodeToBytes(data), computeClientLayout);
    }

    // Registers mistItemApi with the native item; args are encoded to bytes first, as in the other
    // wrappers.
    public static void setupMistItem(long itemHandle, MistItemApi mistItemApi, Object args) {
        jni_SetupMistItem(itemHandle, mistItemApi, FlatValueCodec.encodeToBytes(args));
    }

    // Opaque values are passed to native code as the Java object itself through the Raw variant,
    // and all others are encoded. A null result also counts as opaque, since instanceof is false
    // for null, so it takes the Raw path.
    public static void invokeActionCallback(long nativeMistItem, long nativeActionCallback, boolean status, Object result) {
        if (isOpaque(result)) {
            jni_InvokeActionCallbackRaw(nativeMistItem, nativeActionCallback, status, result);
        } else {
            jni_InvokeActionCallback(nativeMistItem, nativeActionCallback, status, FlatValueCodec.encodeToBytes(result));
        }
    }

    public static boolean isOpaque(Object o) {
        // For example, a Double or a HashMap is not opaque, while an Activity or null is.
        return !(o instanceof Number) && !(o instanceof Boolean) && !(o instanceof String) && !(o instanceof List) && !(o instanceof Map);
    }

    // callbackPayload is encoded to bytes, while the JSON and forEachPath strings pass through
    // unchanged.
    public static void triggerItemAction(long nativeMistItem, final String json, final String forEachPath, Object callbackPayload) {
        jni_TriggerItemAction(nativeMistItem, json, forEachPath, FlatValueCodec.encodeToBytes(callbackPayload));
    }

    @SuppressWarnings("unchecked")
    public static Object invokeLambda(long nativeMistItem, long lambdaHandle, List<?> args) {
        // A null args list becomes an empty array, so the lambda is still invoked, with zero
        // arguments.
        final Object[] array = new Object[args != null ? args.size() : 0];
        for (int i = 0; i < array.length; ++i) {
            array[i] = args.get(i);
        }
        final Object result = jni_CallLambda(nativeMistItem, lambdaHandle, array);
        // A non-null array result is treated as encoded bytes, wrapped, located by
        // RenderNodeTable.getRootAsNode and decoded by FlatValueCodec; a null or non-array result
        // gives null.
        if (result != null && result.getClass().isArray()) {
            byte[] data = (byte[]) result;
            return FlatValueCodec.decodeRoot(RenderNodeTable.getRootAsNode(ByteBuffer.wrap(data)));
        } else {
            return null;
        }
    }

    public static void updateStateCore(long nativeMistItem, Object state) {
        jni_UpdateStateCore(nativeMistItem, FlatValueCodec.encodeToBytes(state));
    }

    // Returns null when native code gives no bytes or when decoding throws; the failure is logged
    // at DEBUG level through SdkDelegate instead of being raised.
    public static Map<String, Object> getState(long nativeMistItem) {
        final byte[] bytes = jni_GetItemState(nativeMistItem);

        try {
            if (bytes != null) {
                return FlatValueCodec.decodeMapRoot(RenderNodeTable.getRootAsNode(ByteBuffer.wrap(bytes)));
            }
        } catch (Throwable t) {
            SdkDelegate.getInstance().log(Log.DEBUG, "error occur while getState.", t);
        }
        return null;
    }
}
