/*
 * Static entry points that forward rendering, refresh, execution and reload outcomes, error
 * reports, module calls, performance data, environment lookups and posted callbacks to a
 * MUSDKInstance. The class keeps no state of its own: every method receives the instance it acts
 * on. Each method first checks for a null instance, logs it and returns a default: nothing, null,
 * or "{}" for the JSON environment dumps. Each method also catches what the delegated call throws,
 * reports it to MonitorReporter under a "MUSInstanceBridge.<name>" label and logs it, so the
 * failure goes no further than this class. The environment methods turn a scope string into an
 * internal operate code, and that code picks whether the value is read from the instance itself or
 * from EnvironmentManager.
 */
package com.taobao.android.weex_framework.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.weex_framework.EnvironmentManager;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.devtool.DevToolHelper;
import com.taobao.android.weex_framework.jni.MUSInstanceNativeBridge;
import com.taobao.android.weex_framework.monitor.MonitorReporter;
import com.taobao.android.weex_framework.util.LogUtil;
import com.taobao.android.weex_framework.util.LogBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields except the log tag, and every member is static, so no object of this class is
 * needed to use it.
 */
public class MUSInstanceBridge implements Serializable {

  /**
   * Log tag passed to every LogUtil.log call for the null-instance messages.
   */
  private static final String TAG = "MUSInstanceBridge";

  /**
   * Delegates to the instance's renderSuccess. The catch covers Exception only, so an Error thrown
   * by the instance still reaches the caller.
   */
  public static void renderSuccess(MUSDKInstance musInstance) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "renderSuccess instance is null");
        return;
      }
      musInstance.renderSuccess();
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.renderSuccess", e);
      LogUtil.logException(e);
    }

  }

  /**
   * Same guard-and-forward shape as renderSuccess, calling prepareSuccess on the instance.
   */
  public static void prepareSuccess(MUSDKInstance musInstance) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "prepareSuccess instance is null");
        return;
      }
      musInstance.prepareSuccess();
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.prepareSuccess", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Passes the error code and message through unchanged to the instance's renderFail. Nothing is
   * validated or mapped here.
   */
  public static void renderFailed(MUSDKInstance musInstance, int errorCode, String errorMessage) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "renderFailed instance is null");
        return;
      }
      musInstance.renderFail(errorCode, errorMessage);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.renderFailed", e);
      LogUtil.logException(e);
    }
  }


  /**
   * Forwards a successful refresh to the instance. The null and exception handling is the same as
   * for renderSuccess.
   */
  public static void refreshSuccess(MUSDKInstance musInstance) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "refreshSuccess instance is null");
        return;
      }
      musInstance.refreshSuccess();
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.refreshSuccess", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Forwards the refresh error code and message unchanged to refreshFail.
   */
  public static void refreshFailed(MUSDKInstance musInstance, int errorCode, String errorMessage) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "refreshFailed instance is null");
        return;
      }
      musInstance.refreshFail(errorCode, errorMessage);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.refreshFailed", e);
      LogUtil.logException(e);
    }
  }


  /**
   * Tells the instance that execution succeeded by calling executeSuccess.
   */
  public static void executeSuccess(MUSDKInstance musInstance) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "executeSuccess instance is null");
        return;
      }
      musInstance.executeSuccess();
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.executeSuccess", e);
      LogUtil.logException(e);
    }

  }

  /**
   * Tells the instance that a reload succeeded by calling reloadSuccess.
   */
  public static void reloadSuccess(MUSDKInstance musInstance) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "reloadSuccess instance is null");
        return;
      }
      musInstance.reloadSuccess();
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.reloadSuccess", e);
      LogUtil.logException(e);
    }
  }


  /**
   * Forwards the execution error code and message unchanged to executeFail.
   */
  public static void executeFailed(MUSDKInstance musInstance, int errorCode, String errorMessage) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "executeFailed instance is null");
        return;
      }
      musInstance.executeFail(errorCode, errorMessage);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.executeFailed", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Hands the JS error code and message to the instance's reportJsException.
   */
  public static void reportJSException(MUSDKInstance musInstance, int errorCode,
      String errorMessage) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "reportJSException instance is null");
        return;
      }
      musInstance.reportJsException(errorCode, errorMessage);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.reportJSException", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Sends the error to the instance's exception manager. An empty string is passed in the slot
   * after the error code, and the detail message and stack trace follow it unchanged.
   */
  public static void reportCommonException(MUSDKInstance musInstance,int errorCode,String detailMessage,String stackTrace){
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "reportJSException instance is null");
        return;
      }
      musInstance.reportErrorToExceptionManager(errorCode, "", detailMessage, stackTrace);
    }catch (Exception e){
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.reportJSException", e);
      LogUtil.logException(e);
    }

  }


  /**
   * Forwards a fatal error code and message to the instance's reportFatalError.
   */
  public static void reportFatalError(MUSDKInstance musInstance, int errorCode,
      String errorMessage) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "reportFatalError instance is null");
        return;
      }
      musInstance.reportFatalError(errorCode, errorMessage);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.reportFatalError", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Returns the instance's result for the module call, or null when the instance is null or the
   * call throws. Callers therefore have to handle a null MUSValue.
   */
  public static MUSValue callModuleMethod(MUSDKInstance musInstance, MUSValue moduleName,
      MUSValue methodName, MUSValue[] params) {
    try {
      if (musInstance == null) {
        // Uses LogBuilder with a level, a source and a step name instead of LogUtil, so this null
        // case is recorded through that logging path.
        LogBuilder.create(-1, "Native",
            "callModuleMethod")
            .add(1,
                "instance is null")
            .commit();
        return null;
      }
      return musInstance.callModuleMethod(moduleName, methodName, params);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.callModuleMethod", e);
      LogUtil.logException(e);
      return null;
    }
  }

  /**
   * Records the metric on the instance's monitor first, so the value is stored even when the
   * dev-tool branch below does not run.
   */
  public static void reportPerfData(MUSDKInstance musInstance, int type, String key, int value) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "callModuleMethod instance is null");
        return;
      }
      musInstance.getMonitor().recordPerfData(type, key, value);
      // Only when the dev tool is enabled and the key is exactly "mem_size" does a second step
      // run. Any other key, or a disabled dev tool, stops after recording.
      if (DevToolHelper.isEnabled() == true && "mem_size".equals(key)) {
        // debugShowInstIdTag is queued through postTaskToMain rather than called directly, so it
        // runs later on the main thread, not on the thread that reported the data.
        musInstance.postTaskToMain(new Runnable() {
          @Override
          public void run() {
            musInstance.debugShowInstIdTag();
          }
        });
      }
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.reportPerfData", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Forwards a string-valued performance key to the instance's monitor.
   */
  public static void reportPerfKey(MUSDKInstance musInstance, String type, String value) {
    try {
      if (musInstance == null) {
        LogUtil.log(TAG, "reportPerfKey instance is null");
        return;
      }
      musInstance.getMonitor().recordPerfKey(type, value);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.reportPerfKey", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Builds the set of all environment key names visible to the instance by joining the system env
   * keys with the instance env names.
   */
  public static MUSValue requireEnvironmentKeys(MUSDKInstance instance) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "requireEnvironmentKeys instance is null");
        return null;
      }

      // A HashSet removes duplicates. For example, system keys {a, b} and instance keys {b, c}
      // give three entries, a, b and c, in no fixed order.
      Set<String> systemKeys = new HashSet<>();
      systemKeys.addAll(EnvironmentManager.getSystemEnvs().keySet());
      systemKeys.addAll(instance.getInstanceEnvs());

      // When both sources are empty, the result is a nil MUSValue rather than an empty array.
      return setToMUSValue(systemKeys);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.requireEnvironmentKeys", e);
      LogUtil.logException(e);
      return null;
    }
  }

  /**
   * Copies each string into a JSONArray in the set's iteration order. A null or empty set gives
   * MUSValue.ofNill(), so an empty array is never returned.
   */
  private static MUSValue setToMUSValue(Set<String> set) {
    if (set != null) {
      JSONArray array = new JSONArray();

      Iterator<String> iterator = set.iterator();
      while (iterator.hasNext()) {
        array.add(iterator.next());
      }

      if (array.size() > 0) {
        return MUSValue.ofJSON(array);
      }
    }

    return MUSValue.ofNill();
  }

  /**
   * Looks up one environment value, and the scope decides the source.
   */
  public static String getEnv(MUSDKInstance instance, String scope, String key) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "getEnv instance is null");
        return null;
      }

      int operateCode = -1;
      // A null scope makes this switch throw a NullPointerException, which the catch below turns
      // into a null return. A scope that matches no case leaves operateCode at -1.
      switch (scope) {
        case "system":
          operateCode = 3;
          break;
        case "app":
          operateCode = 2;
          break;
        case "ext":
          operateCode = 0;
          break;
        case "instance":
          operateCode = 1;
          break;
        case "sdk":
          operateCode = 4;
          break;
      }

      switch (operateCode) {
        // For example, scope "ext" maps to 0 and reads the instance's ext config, while "instance"
        // maps to 1 and reads the instance env.
        case 0:
          return instance.getExtConfig(key);
        case 1:
          return instance.getInstanceEnv(key);
        // The default label is stacked on codes 2 to 4, so "app", "system", "sdk" and any unknown
        // scope all go to EnvironmentManager with the original scope string.
        default:
        case 2:
        case 3:
        case 4:
          return EnvironmentManager.getEnv(scope, key);
      }
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.getEnv", e);
      LogUtil.logException(e);
      return null;
    }
  }

  /**
   * Returns the instance's ext and instance envs together with the SDK envs as one JSON object
   * string. A null instance or a failure gives "{}".
   */
  public static String getAllEnv(MUSDKInstance instance) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "getAllEnv instance is null");
        return "{}";
      }

      Map<String, Object> data = new HashMap<>();
      data.put("ext", instance.getExtEnv());
      data.put("instance", instance.getInstanceEnv());

      // putAll runs after the two puts, so an SDK env entry keyed "ext" or "instance" replaces the
      // instance's value under that key.
      data.putAll(EnvironmentManager.getSdkEnvs());

      return JSON.toJSONString(data);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.getAllEnv", e);
      LogUtil.logException(e);
      return "{}";
    }
  }

  /**
   * Unlike getEnv, this method rejects a null scope up front and returns null before any switch on
   * it.
   */
  public static String requireEnvironment(MUSDKInstance instance, String scope, String key,
      boolean onlyRequire) {
    try {
      if (instance == null || scope == null) {
        LogUtil.log(TAG, "requireEnvironment instance is null || key is null");
        return null;
      }

      // With onlyRequire set, only the scope "instance" reads from the instance. Every other
      // scope, "ext" included, calls EnvironmentManager.getEnv(key) without passing the scope.
      if (onlyRequire) {
        int operateCode = -1;
        switch (scope) {
          case "instance":
            operateCode = 0;
            break;
        }
        switch (operateCode) {
          case 0:
            return instance.getInstanceEnv(key);
          default:
            return EnvironmentManager.getEnv(key);
        }
      } else {
        // Without onlyRequire, the mapping and fallback are the same as in getEnv: ext goes to the
        // ext config, instance to the instance env, and everything else to EnvironmentManager with
        // the scope.
        int operateCode = -1;
        switch (scope) {
          case "system":
            operateCode = 3;
            break;
          case "app":
            operateCode = 2;
            break;
          case "ext":
            operateCode = 0;
            break;
          case "instance":
            operateCode = 1;
            break;
          case "sdk":
            operateCode = 4;
            break;
        }

        switch (operateCode) {
          case 0:
            return instance.getExtConfig(key);
          case 1:
            return instance.getInstanceEnv(key);
          default:
          case 2:
          case 3:
          case 4:
            return EnvironmentManager.getEnv(scope, key);
        }
      }
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.requireEnvironment", e);
      LogUtil.logException(e);
      return null;
    }
  }

  /**
   * Produces the same JSON as getAllEnv, built the same way with the same "{}" fallbacks.
   */
  public static String requireEnvironments(MUSDKInstance instance) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "requireEnvironments instance is null");
        return "{}";
      }

      Map<String, Object> data = new HashMap<>();
      data.put("ext", instance.getExtEnv());
      data.put("instance", instance.getInstanceEnv());

      data.putAll(EnvironmentManager.getSdkEnvs());

      return JSON.toJSONString(data);
    } catch (Exception e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.requireEnvironments", e);
      LogUtil.logException(e);
      return "{}";
    }
  }

  /**
   * Wraps the callback handle cb in a Runnable that passes it, unchanged along with the instance,
   * to MUSInstanceNativeBridge.invokeCallback, then queues it on the thread picked by bridge.
   */
  public static void postTaskToInstance(final MUSDKInstance instance, final int bridge,
      final long cb) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "postTaskToInstance instance is null");
        return;
      }

      // The Runnable captures instance and cb, which is why both are final. The callback runs
      // later, when the chosen thread takes the task.
      Runnable r = new Runnable() {
        @Override
        public void run() {
          MUSInstanceNativeBridge.invokeCallback(instance, cb);
        }
      };
      // bridge 0 runs the task on the JS thread, anything else on the main thread
      if (bridge == 0) {
        instance.postTaskToJs(r);
      } else {
        instance.postTaskToMain(r);
      }
    } catch (Throwable e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.postTaskToInstance", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Calls the instance's beginUpdate. The bridge does not track whether a matching endUpdate
   * follows.
   */
  public static void beginUpdate(MUSDKInstance instance) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "beginUpdate instance is null");
        return;
      }
      instance.beginUpdate();
    } catch (Throwable e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.beginUpdate", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Calls the instance's endUpdate, with the same null and Throwable handling as beginUpdate.
   */
  public static void endUpdate(MUSDKInstance instance) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "endUpdate instance is null");
        return;
      }
      instance.endUpdate();
    } catch (Throwable e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.endUpdate", e);
      LogUtil.logException(e);
    }
  }

  /**
   * Asks the instance to reload. The null log and the monitor label name it "onReloading", which
   * matters when searching logs for this method.
   */
  public static void reload(MUSDKInstance instance) {
    try {
      if (instance == null) {
        LogUtil.log(TAG, "onReloading instance is null");
        return;
      }
      instance.reload();
    } catch (Throwable e) {
      MonitorReporter.getInstance().reportException("MUSInstanceBridge.onReloading", e);
      LogUtil.logException(e);
    }
  }


}
