/*
 * Static wrappers route calls for one MUSDKInstance into native engine functions, identifying the
 * instance by the long handle that bindInstance returns and that later calls read back through
 * getNativePtr(). The expected order is bindInstance, then initAfterBindInstance, prepare, init
 * and script execution, then render and runtime updates, and finally destroyInstance with the raw
 * handle. Most wrappers first check isNativeDestroyed (and usually isInvalid) and return without
 * doing anything when either is set. Each wrapper catches UnsatisfiedLinkError, so an unloaded
 * native library turns the call into a logged no-op or a 0 result instead of a crash. MUSValue and
 * string arguments are often passed through MUSValueConverter's safe helpers before they cross
 * into native code.
 */
package com.taobao.android.weex_framework.jni;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.monitor.MonitorReporter;
import com.taobao.android.weex_framework.util.InstanceTracer;
import com.taobao.android.weex_framework.util.LogUtil;
import com.taobao.android.weex_framework.util.MUSValueConverter;

import java.util.HashMap;

/**
 * Holds no state of its own: every piece of instance state lives either in the MUSDKInstance
 * object or behind its native handle.
 */
public class MUSInstanceNativeBridge {

  /**
   * Returns the handle produced by the native side. When the library is not linked, the error is
   * reported under the "registerModule" tag and 0 is returned, so a 0 result also covers the
   * unlinked case.
   */
  public static long bindInstance(MUSDKInstance instance, int engineType, int architectType, boolean pipelineMode, boolean lazyDag, boolean usingEmptySch, boolean supportSpan, String appName, String bundleUrl) {
    try {
      return nativeBindInstance(instance, engineType, architectType, pipelineMode, lazyDag, usingEmptySch, supportSpan, appName, bundleUrl);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
    return 0;
  }

  /**
   * Passes both the Java instance and its freshly bound handle. There is no destroyed or invalid
   * check here, so the call relies on running right after bindInstance has produced a live handle.
   */
  public static void initAfterBindInstance(MUSDKInstance instance) {
    try {
      nativeInitAfterBindInstance(instance, instance.getNativePtr());
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Takes the raw handle rather than the instance, so none of the isNativeDestroyed or isInvalid
   * guards used by the other wrappers can apply here.
   */
  public static void destroyInstance(long ptr) {
    try {
      nativeDestroyInstance(ptr);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Guards only on isNativeDestroyed and not on isInvalid, so the scripts are still handed over
   * for an instance that has been marked invalid.
   */
  public static void prepare(MUSDKInstance instance, byte[] scripts, String bundleUrl, String instanceOptions) {
    try{
      if(instance.isNativeDestroyed())
        return;
      nativePrepare(instance.getNativePtr(), scripts, bundleUrl, instanceOptions);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * The instanceId string is passed into the native parameter declared as instanceOptions. As in
   * prepare, only the destroyed flag is checked.
   */
  public static void init(MUSDKInstance instance, String instanceId) {
    try{
      if(instance.isNativeDestroyed())
        return;
      // The engine pointer is 0 when the config carries no engine handle
      nativeInit(instance.getInstanceConfig() != null && instance.getInstanceConfig().getEngineHandle() != null ? instance.getInstanceConfig().getEngineHandle().nativePtr : 0,
              instance.getNativePtr(), instanceId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Follows the same guard as prepare: a destroyed instance skips the call, while an invalid one
   * still executes the script bytes.
   */
  public static void executeScript(MUSDKInstance instance, byte[] script, String bundleUrl, String instanceOptions) {
    try{
      if(instance.isNativeDestroyed())
        return;
      nativeExecuteScript(instance.getNativePtr(), script, bundleUrl, instanceOptions);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Has no lifecycle guard at all. A link failure is only printed as a stack trace and never
   * reaches MonitorReporter or LogUtil.
   */
  public static void createAppContext(MUSDKInstance instance, String bizID) {
    try{
      nativeCreateAppContext(instance.getNativePtr(), bizID);
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same unguarded, print-only error path as createAppContext. The Java options argument
   * lands in the native parameter named content.
   */
  public static void registerJSPlugin(MUSDKInstance instance, String plugin, String options) {
    try {
      nativeRegisterJSPlugin(instance.getNativePtr(), plugin, options);
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
  }

  /**
   * The second argument is a separate native handle belonging to the plugin, and it is forwarded
   * unchanged. A link failure is logged but not reported to the monitor.
   */
  public static void registerJSBindingPlugin(MUSDKInstance instance, long ptr, String plugin) {
    try {
      if(instance.isNativeDestroyed())
        return;
      nativeRegisterJSBindingPlugin(instance.getNativePtr(), ptr, plugin);
    } catch (UnsatisfiedLinkError e) {
      LogUtil.logError("registerJSBindingPlugin error", e);
    }
  }

  /**
   * Rendering is skipped for destroyed or invalid instances. funcCall goes through safeString
   * before crossing, while instanceId is passed as given.
   */
  public static void render(MUSDKInstance instance, String funcCall, String instanceId) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      String call = MUSValueConverter.safeString(funcCall);
      nativeRender(instance.getNativePtr(), call, instanceId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Only renderOptions is passed through safeString. The source bytes, url and instanceId reach
   * native code untouched.
   */
  public static void reload(MUSDKInstance instance, byte[] src, String url, String renderOptions, String instanceId) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      String safeRenderOptions = MUSValueConverter.safeString(renderOptions);
      nativeReload(instance.getNativePtr(), src, url, safeRenderOptions, instanceId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("reload", e);
      LogUtil.logError("reload error", e);
    }
  }

  /**
   * Unlike most wrappers, this one takes instanceId as an int. A link failure is reported under
   * the "reload" tag rather than a tag of its own.
   */
  public static void updateEnvironments(MUSDKInstance instance, MUSValue param, int instanceId) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      MUSValue data = MUSValueConverter.safeValue(param);
      nativeUpdateEnvironments(instance.getNativePtr(), data, instanceId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("reload", e);
      LogUtil.logError("reload error", e);
    }
  }

  /**
   * Has the same two-flag guard as render, and a link failure is reported under "dumpEngine".
   */
  public static void dump(MUSDKInstance instance) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid()) {
        return;
      }
      nativeDump(instance.getNativePtr());
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("dumpEngine", e);
      LogUtil.logError("dumpEngine error", e);
    }
  }

  /**
   * Asks the native side to start a frame immediately. A link failure shares the "dumpEngine"
   * reporting tag with dump.
   */
  public static void forceBeginFrame(MUSDKInstance instance) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid()) {
        return;
      }
      nativeForceBeginFrame(instance.getNativePtr());
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("dumpEngine", e);
      LogUtil.logError("dumpEngine error", e);
    }
  }

  /**
   * Sanitises options with safeString before forwarding, and returns early for destroyed or
   * invalid instances.
   */
  public static void refresh(MUSDKInstance instance, String options, String instanceId) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      String safeOptions = MUSValueConverter.safeString(options);
      nativeRefresh(instance.getNativePtr(), safeOptions, instanceId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Arguments shift by name across the boundary: timerType fills the native message slot and
   * message fills body. data is passed through safeValue first.
   */
  public static void sendInstanceMessage(MUSDKInstance instance, String timerType, String message, MUSValue data) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      MUSValue safeData = MUSValueConverter.safeValue(data);
      nativeSendInstanceMessage(instance.getNativePtr(), timerType, message, safeData);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("registerModule", e);
      LogUtil.logError("registerModule error", e);
    }
  }

  /**
   * Forwards the new width and height as floats. forceLayout is handed through unchanged.
   */
  public static void updateSize(MUSDKInstance instance, float width, float height, boolean forceLayout) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeUpdateSize(instance.getNativePtr(), width, height, forceLayout);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("updateSize", e);
      LogUtil.logError("updateSize error", e);
    }
  }

  /**
   * Forwards only the base font size and applies the same destroyed-or-invalid guard.
   */
  public static void updateBaseFontSize(MUSDKInstance instance, float fontSize) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeUpdateBaseFontSize(instance.getNativePtr(), fontSize);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("updateBaseFontSize", e);
      LogUtil.logError("updateBaseFontSize error", e);
    }
  }

  /**
   * Forwards the screen width and height as ints and the density as a float.
   */
  public static void updateScreenSize(MUSDKInstance instance, int screenWidth, int screenHeight, float screenDensity) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeUpdateScreenSize(instance.getNativePtr(), screenWidth, screenHeight, screenDensity);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("updateScreenSize", e);
      LogUtil.logError("updateScreenSize error", e);
    }
  }

  /**
   * Only param is passed through safeValue, so a null or unusual type MUSValue reaches native code
   * as given. A link failure is reported as "fireEventOnNode".
   */
  public static void fireEvent(MUSDKInstance instance, int ref, MUSValue type, MUSValue param) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;

      MUSValue safeParam = MUSValueConverter.safeValue(param);
      nativeFireEvent(instance.getNativePtr(), ref, type, safeParam);
    } catch (UnsatisfiedLinkError e ) {
      MonitorReporter.getInstance().reportError("fireEventOnNode", e);
      LogUtil.logError("fireEventOnNode error", e);
    }
  }

  /**
   * Identical to fireEvent on the Java side. The two differ only in which native entry point
   * receives the event.
   */
  public static void fireEventOnNode(MUSDKInstance instance, int ref, MUSValue type, MUSValue param) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;

      MUSValue safeParam = MUSValueConverter.safeValue(param);
      nativeFireEventOnNode(instance.getNativePtr(), ref, type, safeParam);
    } catch (UnsatisfiedLinkError e ) {
      MonitorReporter.getInstance().reportError("fireEventOnNode", e);
      LogUtil.logError("fireEventOnNode error", e);
    }
  }

  /**
   * The payload is a raw native data handle, so no MUSValue conversion happens. The long is
   * forwarded exactly as received.
   */
  public static void fireEventOnNodeDataPtr(MUSDKInstance instance, int ref, MUSValue type, long param) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeFireEventOnNodeDataPtr(instance.getNativePtr(), ref, type, param);
    } catch (UnsatisfiedLinkError e ) {
      MonitorReporter.getInstance().reportError("fireEventOnNode", e);
      LogUtil.logError("fireEventOnNode error", e);
    }
  }

  /**
   * safeValues is called twice: once to build the tracer's argument list and once for the array
   * sent to native code, so the two arrays are separate results. keepAlive is passed through to
   * the native side.
   */
  public static void invokeCallback(MUSDKInstance instance, int callbackId, MUSValue[] args, boolean keepAlive) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      InstanceTracer.trace(instance.getInstanceId(), "invokeCallback", callbackId, MUSValueConverter.safeValues(args));
      MUSValue[] safeArgs = MUSValueConverter.safeValues(args);
      nativeInvokeCallback(instance.getNativePtr(), callbackId, safeArgs, keepAlive);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("invokeCallback", e);
      LogUtil.logError("invokeCallback error", e);
    }
  }

  /**
   * Carries only the callback id. A link failure shares the "invokeCallback" tag with
   * invokeCallback and execute.
   */
  public static void removeCallback(MUSDKInstance instance, int callbackId) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeRemoveCallback(instance.getNativePtr(), callbackId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("invokeCallback", e);
      LogUtil.logError("invokeCallback error", e);
    }
  }

  /**
   * Sanitises the whole argument array with safeValues before the native call.
   */
  public static void execute(MUSDKInstance instance, MUSValue[] args) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      MUSValue[] safeArgs = MUSValueConverter.safeValues(args);
      nativeExecute(instance.getNativePtr(), safeArgs);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("invokeCallback", e);
      LogUtil.logError("invokeCallback error", e);
    }
  }

  /**
   * Forwards the visibility flag after the usual destroyed-or-invalid check.
   */
  public static void setVisible(MUSDKInstance instance, boolean visible) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;

      nativeSetVisible(instance.getNativePtr(), visible);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("setVisible", e);
      LogUtil.logError("setVisible error", e);
    }
  }

  /**
   * The event name string is passed as given, and only the payload goes through safeValue.
   */
  public static void dispatchEvent(MUSDKInstance instance, String event, MUSValue param) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      MUSValue safeParam = MUSValueConverter.safeValue(param);
      nativeDispatchEvent(instance.getNativePtr(), event, safeParam);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("dispatchEvent", e);
      LogUtil.logError("dispatchEvent error", e);
    }
  }

  /**
   * Wraps the method name in a string MUSValue so that the native side receives a uniform value
   * type. The arguments are sanitised with safeValues.
   */
  public static void invokeUINodeMethod(MUSDKInstance instance, int ref, String methodName, MUSValue[] args) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      callNativeUINode(instance.getNativePtr(), ref, MUSValue.ofString(methodName), MUSValueConverter.safeValues(args));
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("callNativeNode", e);
      LogUtil.logError("callNativeNode error", e);
    }
  }

  /**
   * Unlike render, funcCall is forwarded here without safeString.
   */
  public static void register(MUSDKInstance instance, String funcCall, String instanceId) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeRegister(instance.getNativePtr(), funcCall, instanceId);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("register", e);
      LogUtil.logError("register error", e);
    }
  }

  /**
   * Both rule values are forwarded without going through MUSValueConverter.
   */
  public static void registerCSSRule(MUSDKInstance instance, MUSValue param1, MUSValue param2) {
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return;
      nativeregisterCSSRule(instance.getNativePtr(), param1, param2);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("nativeregisterCSSRule", e);
      LogUtil.logError("nativeregisterCSSRule error", e);
    }
  }

  /**
   * Has the strictest guard in the class. Besides the native-destroyed and invalid flags, it also
   * returns when the Java instance is destroyed or its handle is 0, so a task handle is never sent
   * to an unbound instance.
   */
  public static void invokeNativeTask(MUSDKInstance instance, long int64) {
    try {
      if (instance.isNativeDestroyed() || instance.isDestroyed() || instance.isInvalid() || instance.getNativePtr() == 0)
        return;
      callNativeTask(instance.getNativePtr(), int64);
    } catch (UnsatisfiedLinkError e) {
      MonitorReporter.getInstance().reportError("callNativeTask", e);
      LogUtil.logError("callNativeTask error", e);
    }
  }

  /**
   * The createJS family shares one contract: 0L is returned both when the instance is destroyed or
   * invalid and when the library is missing. A link failure is only logged via logThrowable and
   * not reported to the monitor.
   */
  public static long createJSObject(MUSDKInstance instance, int ref, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateJSObject(instance.getNativePtr(), ref, callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * Same contract as createJSObject. ref is forwarded to the native parameter declared as code.
   */
  public static long createJSArray(MUSDKInstance instance, int ref, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateJSArray(instance.getNativePtr(), ref, callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * The Java string is forwarded without safeString, and a 0L result means no value was created.
   */
  public static long createJSString(MUSDKInstance instance, String param, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateJSString(instance.getNativePtr(), param, callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * Takes no payload, only the callback handle and key.
   */
  public static long createJSNull(MUSDKInstance instance, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateJSNull(instance.getNativePtr(), callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * The long payload is forwarded as is, and a 0L result again signals that nothing was created.
   */
  public static long createJSLong(MUSDKInstance instance, long param, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid()) {
        return 0L;
      }
      return nativeCreateJSLong(instance.getNativePtr(), param, callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * Forwards the boolean payload under the same 0L-on-failure contract.
   */
  public static long createJSBoolean(MUSDKInstance instance, boolean param, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateJSBoolean(instance.getNativePtr(), param, callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * Forwards the double payload under the same 0L-on-failure contract.
   */
  public static long createJSDouble(MUSDKInstance instance, double param, long callback, String key) {
    try{
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateJSDouble(instance.getNativePtr(), param, callback, key);
    }catch (UnsatisfiedLinkError e){
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * The byte array is forwarded without conversion. Like the other creators, it returns 0L when
   * skipped or unlinked.
   */
  public static long createArrayBuffer(MUSDKInstance instance, byte[] value, long callback, String key){
    try {
      if (instance.isNativeDestroyed() || instance.isInvalid())
        return 0L;
      return nativeCreateArrayBuffer(instance.getNativePtr(), value, callback, key);
    } catch (UnsatisfiedLinkError e) {
      LogUtil.logThrowable(e);
    }
    return 0L;
  }

  /**
   * The native declarations below are private and are reached only through the guarded wrappers
   * above.
   */
  private static native long nativeBindInstance(MUSDKInstance instance, int engineType, int architectType, boolean pipelineMode, boolean lazyDag,
                                                boolean usingEmptySch, boolean supportSpan, String appName, String bundleUrl);

  private static native void nativeInitAfterBindInstance(MUSDKInstance instance, long ptr);

  private static native void nativeDestroyInstance(long instancePtr);

  private static native void nativePrepare(long ptr, byte[] scripts, String bundleUrl, String instanceOptions);

  private static native void nativeInit(long enginePtr, long instancePtr, String instanceOptions);

  private static native void nativeExecuteScript(long ptr, byte[] script, String bundleUrl, String instanceOptions);

  private static native void nativeRegisterJSPlugin(long ptr, String plugin, String content);

  private static native void nativeRegisterJSBindingPlugin(long ptr, long pluginPtr, String key);

  private static native void nativeCreateAppContext(long ptr, String bizID);

  private static native void nativeRender(long ptr, String funcCall, String renderInfo);

  private static native void nativeReload(long ptr, byte[] src, String url, String options, String instanceId);

  private static native void nativeUpdateEnvironments(long ptr, MUSValue param, int instanceId);

  private static native void nativeDump(long ptr);

  private static native void nativeForceBeginFrame(long ptr);

  private static native void nativeRefresh(long ptr, String options, String instanceId);

  private static native void nativeSendInstanceMessage(long ptr, String message, String body, MUSValue data);

  private static native void nativeUpdateSize(long ptr, float width, float height, boolean forceLayout);

  private static native void nativeUpdateBaseFontSize(long ptr, float fontSize);

  private static native void nativeUpdateScreenSize(long ptr, int screenWidth, int screenHeight, float screenDensity);

  private static native void nativeInvokeCallback(long ptr, int callbackId, MUSValue[] args, boolean keepAlive);

  private static native void nativeRemoveCallback(long ptr, int callbackId);

  private static native void nativeFireEvent(long ptr, int componentRef, MUSValue event, MUSValue args);

  private static native void nativeFireEventOnNode(long ptr, int componentRef, MUSValue event, MUSValue args);

  private static native void nativeFireEventOnNodeDataPtr(long ptr, int componentRef, MUSValue event, long dataPtr);

  private static native void nativeDispatchEvent(long ptr, String event, MUSValue args);

  private static native void nativeExecute(long ptr, MUSValue[] args);

  private static native void nativeSetVisible(long ptr, boolean visible);

  private static native void nativeRegister(long ptr, String content, String instanceId);

  private static native void nativeregisterCSSRule(long ptr, MUSValue param1, MUSValue param2);

  private static native void callNativeTask(long ptr, long task);

  private static native void callNativeUINode(long ptr, int ref, MUSValue method, MUSValue[] args);

  private static native long nativeCreateJSString(long ptr, String data, long callback, String key);

  private static native long nativeCreateArrayBuffer(long ptr, byte[] value, long callback, String key);

  private static native long nativeCreateJSNull(long ptr, long callback, String key);

  private static native long nativeCreateJSBoolean(long ptr, boolean data, long callback, String key);

  private static native long nativeCreateJSLong(long ptr, long data, long callback, String key);

  private static native long nativeCreateJSDouble(long ptr, double data, long callback, String key);

  private static native long nativeCreateJSArray(long ptr, int code, long callback, String key);

  private static native long nativeCreateJSObject(long ptr, int code, long callback, String key);


  /**
   * This native method is public and has no wrapper, so any UnsatisfiedLinkError it raises
   * propagates straight to its caller.
   */
  public static native HashMap<String, Double> nativeUnicornGetPerformanceMeasures(long instancePtr);
}
