/*
 * Wraps android.os.Trace so that sections are emitted only while enableSystrace is true. It also
 * holds performance switches that loadConfig fills from a JSON file in the app's external files
 * directory. loadConfig may also call enableAppTracing, which invokes
 * Trace.setAppTracingAllowed(true) by reflection. The begin and end wrappers re-read the flag on
 * every call, so a flag change between a begin and its end leaves the sections unbalanced.
 */
package app.log6;

import android.content.Context;
import android.os.Trace;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.file.FileUtil;
import p.r.o.x.y.PrivacyApi;

public class TraceUtil {

    /**
     * Private with no setter here, so only loadConfig changes it; it is false until then.
     */
    private static boolean enableSystrace;
    public static boolean enableLogcat;
    public static boolean enableMainIdleTask = true;
    public static boolean enablePreCreateViewOnMainIdle = false;
    public static boolean enablePreCreateMistViewOnMainIdle = false;
    public static boolean enablePreLoadTemplateOnMainIdle = true;
    public static boolean enablePreLoadTemplate = false;
    public static boolean enablePreRenderMistItem = true;
    public static boolean enablePreRenderChildMistItem = true;
    /**
     * Stays -1 unless the config file has this key; the child count below works the same way.
     */
    public static int preRenderMistItemThreadCount = -1;
    public static int preRenderChildMistItemThreadCount = -1;

    static {
        Log.e("ObleVel.LOG.TraceUtil", "enableSystrace = " + enableSystrace);
        Log.e("ObleVel.LOG.TraceUtil", "enableLogcat = " + enableSystrace);
    }

    /**
     * Trace sections nest per thread, so each begin must be matched by an end on the same thread.
     */
    public static void beginSection(String sectionName) {
        if (!enableSystrace) {
            return;
        }
        Trace.beginSection(sectionName);
    }

    /**
     * Begin and end are run as lambdas by ObleVelLogger.postLog, so pair this with endAsync rather
     * than endSection.
     */
    public static void beginAsync(String sectionName) {
        if (!enableSystrace) {
            return;
        }

        ObleVelLogger.postLog(() -> Trace.beginSection(sectionName));
    }

    public static void beginTrace(String sectionName) {
        if (!enableSystrace) {
            return;
        }

        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        if (!enableSystrace) {
            return;
        }

        Trace.endSection();
    }

    public static void endAsync() {
        if (!enableSystrace) {
            return;
        }

        ObleVelLogger.postLog(() -> Trace.endSection());
    }

    public static void endTrace() {
        if (!enableSystrace) {
            return;
        }

        Trace.endSection();
    }

    /**
     * Without the file, enableDefaultSystrace turns on both systrace and logcat. With the file,
     * only keys present in the JSON replace current values, except systrace, which is always
     * overwritten once parsing succeeds.
     */
    public static void loadConfig(Context context, boolean enableDefaultSystrace) {
        try {
            File file = new File(context.getExternalFilesDir("oblevel_performance"), "ObleVelPerformanceConfig.json");
            boolean fileExists = file.exists();
            Log.e("ObleVel.LOG.TraceUtil", "fileExists = " + fileExists + ", filePath = " + file.getAbsolutePath());
            if (!fileExists) {
                if (enableDefaultSystrace) {
                    enableLogcat = true;
                    enableSystrace = true;
                } else if (enableSystrace) {
                    enableAppTracing();
                }
                return;
            }
            FileInputStream inputStream = new FileInputStream(file);
            String configJSON = FileUtil.readStreamString(inputStream);
            Log.e("ObleVel.LOG.TraceUtil", "configJSON is " + configJSON);
            JSONObject jsonObject = JSON.parseObject(configJSON);

            // getBooleanValue yields false for a missing key, so a file without systrace turns
            // tracing off.
            enableSystrace = jsonObject.getBooleanValue("systrace");
            if (jsonObject.containsKey("mainIdelTask")) {
                enableMainIdleTask = jsonObject.getBooleanValue("mainIdelTask");
            }
            if (jsonObject.containsKey("preCreateViewOnMainIdel")) {
                enablePreCreateViewOnMainIdle = jsonObject.getBooleanValue("preCreateViewOnMainIdel");
            }
            if (jsonObject.containsKey("preCreateMistViewOnMainIdel")) {
                enablePreCreateMistViewOnMainIdle = jsonObject.getBooleanValue("preCreateMistViewOnMainIdel");
            }
            if (jsonObject.containsKey("preLoadTemplateOnMainIdel")) {
                enablePreLoadTemplateOnMainIdle = jsonObject.getBooleanValue("preLoadTemplateOnMainIdel");
            }
            if (jsonObject.containsKey("preLoadTemplate")) {
                enablePreLoadTemplate = jsonObject.getBooleanValue("preLoadTemplate");
            }
            if (jsonObject.containsKey("preRenderMistItem")) {
                enablePreRenderMistItem = jsonObject.getBooleanValue("preRenderMistItem");
            }
            if (jsonObject.containsKey("preRenderChildMistItem")) {
                enablePreRenderChildMistItem = jsonObject.getBooleanValue("preRenderChildMistItem");
            }
            // A present key with a null value fails on unboxing and lands in the catch below.
            if (jsonObject.containsKey("preRenderMistItemThreadCount")) {
                preRenderMistItemThreadCount = jsonObject.getInteger("preRenderMistItemThreadCount");
            }
            if (jsonObject.containsKey("preRenderChildMistItemThreadCount")) {
                preRenderChildMistItemThreadCount = jsonObject.getInteger("preRenderChildMistItemThreadCount");
            }
            if (jsonObject.containsKey("enableLogcat")) {
                enableLogcat = jsonObject.getBooleanValue("enableLogcat");
            }

            // When enableDefaultSystrace is true the file still decides enableSystrace, but
            // setAppTracingAllowed is not invoked.
            if (!enableDefaultSystrace) {
                if (enableSystrace) {
                    enableAppTracing();
                }
            }
        } catch (Throwable throwable) {
            // Flags assigned before a read, parse or unboxing failure keep their new values; the
            // rest keep their old ones.
            Log.e("ObleVel.LOG.TraceUtil", "init error", throwable);

        }
    }

    /**
     * Calls the static Trace.setAppTracingAllowed(true) through PrivacyApi.invoke, passing null as
     * the receiver.
     */
    private static void enableAppTracing() {
        try {
            Class traceClass = Trace.class;
            Method setAppTracingAllowed = traceClass.getDeclaredMethod("setAppTracingAllowed", boolean.class);
            PrivacyApi.invoke(setAppTracingAllowed, null, Boolean.TRUE);
            Log.e("ObleVel.LOG.TraceUtil", "startTrace success");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException nsme) {
            // Reflection failures are logged and swallowed, and enableSystrace is left as it was.
            Log.e("ObleVel.LOG.TraceUtil", "startTrace fail", nsme);
        }
    }
}
