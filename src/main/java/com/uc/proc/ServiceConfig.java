/*
 * Decides once per process how renderer and GPU work is split across Android service processes,
 * and exposes the result to native code. ensureLoaded builds a pair of kind and reason slots from
 * system properties, stored settings and health trackers. loadSettings then refines those slots by
 * checking files, flags on the cached x_2.d() object and declared services. It builds the
 * privileged, sandboxed and GPU ProcessGroup objects and flattens their processes into
 * allSettings, indexed by processId. init runs that load under the class lock, logs the chosen
 * layout and hands the pre-start glue the services worth starting early. getSetting and
 * getAllConfigs call init before they read the table.
 */
package com.uc.proc;

import android.text.TextUtils;

import org.chromium.base.BuildInfo;
import org.chromium.base.SysUtils;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.c0_2;
import org.chromium.base.global_settings.e_2;
import org.chromium.base.helper.SystemProperties;
import org.chromium.base.j1_2;
import org.chromium.base.utils.d_2;
import org.chromium.base.x_2;

import p.r.o.x.y.PrivacyApi;

public class ServiceConfig {
    public static volatile ProcessGroup privilegedSettings;
    public static volatile ProcessGroup sandboxedSettings;
    public static volatile ProcessGroup gpuSettings;
    private static RequestCallback2 callback;
    private static boolean enabled = true;
    /**
     * first is the process slot and second the GPU slot. In both, start is used as a kind and end
     * as a reason code, and loadSettings rewrites both fields in place.
     */
    private static SlotPair procConfig;
    public static int privilegedCount;
    public static int sandboxedCount;
    /**
     * Entry i is the ServiceProcess whose processId is i. It is assigned as the last step of
     * loading, so a non-null value means loading has finished.
     */
    public static volatile ServiceProcess[] allSettings;
    public static String dexPath;
    public static String odexPath;
    public static String coreLibPath;
    public static ServiceProcess gpuProcSetting;
    /**
     * Starts at 0 and holds the last value onRenderHealthChanged read from the first privileged
     * process's tracker.
     */
    private static int lastHealth;

    public static void setCallback(RequestCallback2 provider) {
        callback = provider;
    }

    public static void init() {
        // Fast path: loadSettings assigns allSettings last, so once it has run this returns
        // without locking.
        if (allSettings != null) {
            return;
        }
        // loadSettings reads procConfig.first without a null check, so the slots must exist before
        // it runs.
        ensureLoaded();
        synchronized (ServiceConfig.class) {
            // Another thread may have finished loading while this one waited for the lock; both
            // groups are null only before the first load.
            if (privilegedSettings != null || sandboxedSettings != null) {
                return;
            }
            loadSettings();
        }
        StringBuilder detail = new StringBuilder();
        // The sandboxed group is logged in preference to the privileged one when both exist.
        String settings = sandboxedSettings != null ? sandboxedSettings.toString() : privilegedSettings.toString();
        detail.append("multi proc settings:\n   ")
                .append(settings)
                .append("\n      ")
                .append(gpuSettings)
                .append(BuildInfo.enableInRendererGpu() ? ", InRenderGpu" : "")
                .append("\n              ALT: ")
                .append(true)
                .append("\n  startup timeout: ")
                .append(5000)
                .append("\n     package name: ")
                .append(d_2.b().getPackageName())
                .append("\n         dex path: ")
                .append(dexPath)
                .append("\n        odex path: ")
                .append(odexPath)
                .append("\n    core lib path: ")
                .append(coreLibPath)
                .append("\n     app lib path: ")
                .append(d_2.b().getApplicationInfo().nativeLibraryDir)
                .append("\n    app data path: ")
                .append(d_2.b().getApplicationInfo().dataDir)
                .append("\n     core version: ")
                .append("5.18.9.0")
                .append("\n    core revision: ")
                .append("7bdaae014992cfe522776857b8286101c80f2e13")
                .append("\n   core timestamp: ")
                .append("250804174858");
        ContextUtil.info("ServiceConfig", detail.toString());
        Expression expression = null;
        // 预启动服务
        if (SystemProperties.getInt("debug.uc.multi.prestartup", 1) != 0) {
            int count = 0;
            int[] proIds = new int[3];
            String[] names = new String[3];
            // When in-renderer GPU is enabled, the GPU group is left out of pre-start.
            ProcessGroup gpuSetting = BuildInfo.enableInRendererGpu() ? null : gpuSettings;
            // The array index is the id sent to the glue, and the middle slot is null, so only ids
            // 0 and 2 can be chosen.
            ProcessGroup[] allValues = new ProcessGroup[]{privilegedSettings, null, gpuSetting};
            for (int i = 0; i < 3; i++) {
                ProcessGroup value = allValues[i];
                ServiceProcess sandboxedProcess = null;
                if (value != null) {
                    sandboxedProcess = value.processes[0];
                    // Only the first process of a group is considered, and it qualifies only when
                    // it has a name, is desired active and its tracker evaluates to 0.
                    if (!sandboxedProcess.hasName()
                            || !sandboxedProcess.isDesiredActive()
                            || sandboxedProcess.preConnector.evaluate() != 0) {
                        sandboxedProcess = null;
                    }
                }
                if (sandboxedProcess != null) {
                    proIds[count] = i;
                    names[count] = sandboxedProcess.className;
                    count++;
                }
            }
            // Unused entries are padded with -1; for example, if only the GPU group qualifies,
            // count is 1 and proIds becomes {2, -1, -1}.
            for (int slot = count; slot < 3; slot++) {
                proIds[slot] = -1;
            }
            if (count > 0) {
                expression = new Expression(count, proIds, names);
            }
        }

        // When nothing qualifies, the glue is still called, with zero entries and null arrays. Any
        // failure is logged and swallowed so that init completes.
        if (!PreStartupProxy.isPreStartupUnavailable()) {
            try {
                if (expression == null) {
                    PrivacyApi.invoke(PreStartupGlue.updateSettingAndStopMethod, null, 0, null, null, false);
                } else {
                    // 预启动
                    PrivacyApi.invoke(PreStartupGlue.updateSettingAndStopMethod, null, expression.size, expression.ids, expression.names, expression.valid);
                }
            } catch (Throwable t) {
                ContextUtil.logError("PreStartupGlue", "sUpdateSettingAndStopUnwantedService failed", t);
            }
        }
    }

    /**
     * The blocks run in order, and each one tests the kind left by the one before it. Moving a
     * block can let a later check see a kind that an earlier check has already downgraded.
     */
    private static void loadSettings() {
        dexPath = e_2.g();
        odexPath = e_2.i();
        coreLibPath = e_2.h();
        // A null path becomes an empty string so that resolveJarOrDexPath and the isEmpty test
        // below receive a string.
        if (dexPath == null) {
            dexPath = "";
        }
        dexPath = ServiceUtils.resolveJarOrDexPath(dexPath);
        Slot proc = procConfig.first;
        boolean hasProc = true;
        if (!ProcKindChecks.isGpuKind(proc.start) && !ProcKindChecks.isRenderKind(proc.start)) {
            hasProc = false;
        }
        // A GPU or render kind whose file check fails drops to kind 0 with reason 4.
        if (hasProc && !ServiceUtils.checkFilesExist("ServiceConfig", dexPath, odexPath, coreLibPath, false)) {
            proc.start = 0;
            proc.end = 4;
        } else if (ProcKindChecks.isRenderKind(proc.start)) {
            // A render kind with an empty dex path and e_2.a() equal to 1 becomes kind 11 with
            // reason 59. Otherwise a non-zero result from checkDexLoaderSupport becomes kind 11,
            // with that result as the reason.
            boolean emptyLoader = TextUtils.isEmpty(dexPath) && e_2.a() == 1;
            if (emptyLoader) {
                proc.start = 11;
                proc.end = 59;
            } else {
                int reason = ServiceUtils.checkDexLoaderSupport(coreLibPath);
                if (reason != 0) {
                    proc.start = 11;
                    proc.end = reason;
                }
            }
        }

        x_2 cached = x_2.d();
        // These flags override everything above, and both give reason 40; "single-process" is
        // checked first, so it wins when both are reported.
        if (cached.c("single-process")) {
            proc.start = 0;
            proc.end = 40;
        } else if (cached.c("webview-sandboxed-renderer")) {
            proc.start = 2;
            proc.end = 40;
        }
        hasProc = ProcKindChecks.isGpuKind(proc.start) || ProcKindChecks.isRenderKind(proc.start);
        if (hasProc) {
            ServiceCheckResult result;
            // Reason 40 tests a single service family: sandboxed services for render kinds and
            // privileged services otherwise.
            if (proc.end == 40) {
                if (ProcKindChecks.isRenderKind(proc.start)) {
                    result = ServiceUtils.testServiceEnabled("org.chromium.content.browser.NUM_SANDBOXED_SERVICES", "org.chromium.content.browser.SANDBOXED_SERVICES_NAME", "org.chromium.content.app.UCSandboxedProcessService");
                } else {
                    // NUM_PRIVILEGED_SERVICES
                    result = ServiceUtils.testServiceEnabled("org.chromium.content.browser.NUM_PRIVILEGED_SERVICES", "org.chromium.content.browser.SANDBOXED_PRIVILEGED_SERVICES_NAME", "org.chromium.content.app.PrivilegedProcessService");
                }
            } else {
                // NUM_PRIVILEGED_SERVICES
                result = ServiceUtils.testServiceEnabled("org.chromium.content.browser.NUM_PRIVILEGED_SERVICES", "org.chromium.content.browser.SANDBOXED_PRIVILEGED_SERVICES_NAME", "org.chromium.content.app.PrivilegedProcessService");
                // Otherwise privileged services are tested first, and render kinds then also test
                // sandboxed services. The sandboxed group is built with the slot values from
                // before they change; afterwards the kind becomes 11, with reason 6 on success or
                // the sandboxed error code on failure.
                if (result.errorCode == 0 && ProcKindChecks.isRenderKind(proc.start)) {
                    ServiceCheckResult result2 = ServiceUtils.testServiceEnabled("org.chromium.content.browser.NUM_SANDBOXED_SERVICES", "org.chromium.content.browser.SANDBOXED_SERVICES_NAME", "org.chromium.content.app.UCSandboxedProcessService");
                    if (result2.errorCode == 0) {
                        sandboxedSettings = new ProcessGroup(0, proc.start, proc.end, result2.processName, result2.count, 0);
                        proc.end = 6;
                    } else {
                        proc.end = result2.errorCode;
                    }
                    proc.start = 11;
                }
            }
            if (result.errorCode == 0) {
                privilegedSettings = new ProcessGroup(0, proc.start, proc.end, result.processName, result.count, 0);
                // When a sandboxed group exists, each privileged process is marked with
                // fallbackReason 6 and has its tracker counters reset.
                if (sandboxedSettings != null) {
                    for (ServiceProcess process : privilegedSettings.processes) {
                        process.fallbackReason = 6;
                        process.preConnector.resetCounters();
                    }
                }
            } else {
                // A privileged test failure drops to kind 0, keeping the service error code as the
                // reason.
                proc.start = 0;
                proc.end = result.errorCode;
            }
        }
        assert proc.start >= 0;
        // From here on a privileged group always exists; for kind 0 it is built with no service
        // name and a count of 0.
        if (privilegedSettings == null) {
            assert proc.start == 0;
            privilegedSettings = new ProcessGroup(0, proc.start, proc.end, null, 0, 0);
        }
        // The two cached flags are brought in line with the final kind: a non-zero kind calls d on
        // "single-process" and a on "webview-sandboxed-renderer", and kind 0 does the reverse. For
        // kind 0, when d_2.f() is false, BuildInfo.b() is called, as the log text names.
        if (proc.start != 0) {
            cached.d("single-process");
            cached.a("webview-sandboxed-renderer");
        } else {
            if (!d_2.f()) {
                ContextUtil.info("ServiceConfig", "disableInRendererGpuFor32bitsSingleProcess");
                BuildInfo.b();
            }
            cached.a("single-process");
            cached.d("webview-sandboxed-renderer");
        }
        Slot gpuProc = procConfig.second;
        // Kind 2 is the separate GPU process. It falls back to getDefaultRendererType with reason
        // 48 when e_2.p() is false and SysUtils.b() is true.
        if (gpuProc.start == 2) {
            if (!e_2.p() && SysUtils.b()) {
                gpuProc.start = getDefaultRendererType();
                gpuProc.end = 48;
            }
        }

        // With a privileged group of mode 0 and one of these error codes, the GPU falls back and
        // keeps that code as its reason. For example, a failed file check (reason 4) gives the
        // default GPU kind with reason 4.
        if (gpuProc.start == 2 && privilegedSettings.mode == 0) {
            int reason2 = privilegedSettings.errorCode;
            if (reason2 == 0 || reason2 == 11 || reason2 == 38 || reason2 == 4) {
                gpuProc.start = getDefaultRendererType();
                gpuProc.end = reason2;
            }
        }

        ServiceCheckResult checkGpu = null;
        if (gpuProc.start == 2) {// 独立GPU进程
            checkGpu = ServiceUtils.testServiceEnabled("org.chromium.content.browser.NUM_GPU_SERVICES", "org.chromium.content.browser.GPU_SERVICES_NAME", null);
            // A failed GPU service test falls back to the default kind with the test's error code,
            // so start stays 2 only when checkGpu succeeded.
            if (checkGpu.errorCode != 0) {
                gpuProc.start = getDefaultRendererType();
                gpuProc.end = checkGpu.errorCode;
            }
        }

        // In-renderer GPU needs a privileged group whose mode is non-zero as well as
        // BuildInfo.enableInRendererGpu().
        boolean in_renderer = privilegedSettings.mode != 0 && BuildInfo.enableInRendererGpu();
        cached = x_2.d();
        if (in_renderer) {
            cached.a("in-renderer-gpu");
        } else if (gpuProc.start != 2) {
            cached.a("in-process-gpu");
        } else {
            cached.d("in-process-gpu");
        }

        if (gpuProc.start > 0 && !c0_2.b()) {
            cached.a("webview_gpu_process");
        } else {
            cached.d("webview_gpu_process");
        }

        if (gpuProc.start == 2) {// 独立GPU进程
            // checkGpu is non-null here, because start can still be 2 only when the test above ran
            // and passed.
            gpuSettings = new ProcessGroup(1, gpuProc.start, gpuProc.end, checkGpu.processName, checkGpu.count, 0);
        } else {
            gpuSettings = new ProcessGroup(1, gpuProc.start, gpuProc.end, null, 0, 0);
        }
        gpuProcSetting = gpuSettings.processes[0];
        if (sandboxedSettings != null) {
            // sandboxed - 沙箱服务
            int config = e_2.D();
            // A negative value from e_2.D() leaves sandboxedCount at its previous value, which
            // starts at 0.
            if (config >= 0) {
                sandboxedCount = config;
            }
        } else {
            sandboxedCount = 0;
        }
        // privilegedCount is read only when the privileged group has more than one process;
        // otherwise it is forced to 0.
        if (privilegedSettings.processes.length > 1) {
            int config2 = e_2.b();
            if (config2 >= 0) {
                privilegedCount = config2;
            }
        } else {
            privilegedCount = 0;
        }
        if (allSettings == null) {
            ProcessGroup[] values = new ProcessGroup[]{privilegedSettings, sandboxedSettings, gpuSettings};
            int count = 0;
            int i = 0;
            // The table size is the sum of the group sizes; for example, 2 privileged processes
            // plus 1 GPU process give 3.
            while (i < 3) {
                ProcessGroup value = values[i];
                if (value != null) {
                    assert value.processes != null && value.processes.length > 0;
                    count += value.processes.length;
                }
                i++;
            }
            ServiceProcess[] settings = new ServiceProcess[count];
            for (int groupIndex = 0; groupIndex < 3; groupIndex++) {
                ProcessGroup setting = values[groupIndex];
                if (setting != null) {
                    for (ServiceProcess process2 : setting.processes) {
                        // Each process is placed at its processId, so the ids must be distinct and
                        // below the total count. An id at or above the count throws
                        // ArrayIndexOutOfBoundsException, and a duplicate id leaves a null entry
                        // that getSetting rejects.
                        settings[process2.processId] = process2;
                    }
                }
            }
            allSettings = settings;
        }
    }

    /**
     * Reads the first privileged process's health and acts only when the value differs from
     * lastHealth, so a first reading of 0 does nothing. The glue is enabled only when health is 0.
     * lastHealth is updated before the call, so a failed call is not retried for the same value.
     */
    static void onRenderHealthChanged() {
        ServiceProcess process = privilegedSettings.processes[0];
        int health = process.preConnector.evaluate();
        int healthStatus = lastHealth;
        if (healthStatus != health) {
            ContextUtil.info("ServiceConfig", "Render health change: %d -> %d", healthStatus, health);
            lastHealth = health;
            boolean mHealth = health == 0;
            if (!PreStartupProxy.isPreStartupUnavailable()) {
                try {
                    PrivacyApi.invoke(PreStartupGlue.setEnableMethod, null, mHealth);
                } catch (Throwable t) {
                    ContextUtil.logError("PreStartupGlue", "setEnable failed", t);
                }
            }
        }
    }

    public static RequestCallback2 getCallback() {
        // When no provider has been set, a MainLooperHandlerProvider is created on first use and
        // kept from then on.
        if (callback == null) {
            callback = new MainLooperHandlerProvider();
        }
        return callback;
    }

    public static void ensureLoaded() {
        // Same check-then-lock pattern as init, so buildProcConfig runs at most once once the
        // field is set.
        if (procConfig != null) {
            return;
        }
        synchronized (ServiceConfig.class) {
            if (procConfig != null) {
                return;
            }
            procConfig = buildProcConfig();
        }
    }

    @CalledByNativeUnchecked
    public static Object[] getAllConfigs() {
        init();
        int size = allSettings.length;
        int[] types = new int[size];
        int[] processIds = new int[size];
        int[] desiredModes = new int[size];
        int[] reasons = new int[size];
        // The four arrays are parallel, and index i matches processId i, because allSettings is
        // indexed that way.
        for (int i = 0; i < size; i++) {
            ServiceProcess config = allSettings[i];
            types[i] = config.type;
            processIds[i] = config.processId;
            desiredModes[i] = config.desiredMode;
            reasons[i] = config.getReason();
        }
        // Native code receives a fixed order: types, process ids, desired modes, reasons, then
        // privilegedCount and sandboxedCount as boxed integers.
        return new Object[]{types, processIds, desiredModes, reasons, privilegedCount, sandboxedCount};
    }

    private static SlotPair buildProcConfig() {
        int gpuType = 0;
        SlotPair pair = new SlotPair(0);
        boolean hardwareAccelerated = c0_2.a();
        int procType = 1;
        int val;
        int reason;
        // When c0_2.a() is false, the process kind is 0 with reason 45, and the debug and stored
        // settings are not consulted.
        if (!hardwareAccelerated) {
            val = 0;
            reason = 45;
        } else if (SystemProperties.getBoolean("debug.uc.renderer_debug_log", false)) {
            val = SystemProperties.getInt("debug.uc.render.proc", -1);
            ContextUtil.info("ServiceConfig", "enable render debug, debug_mode: %d", val);
            if (ProcKindChecks.isBrowserKind(val)) {
                reason = 39;
            } else {
                val = -1;
                reason = 0;
            }
        } else {
            val = -1;
            reason = 0;
        }

        // The stored value from e_2.I() is kept only when it is a browser kind. -1 becomes 0 with
        // the reason unchanged, and any other value becomes 0 with reason 7.
        if (val == -1) {
            val = e_2.I();
            if (!ProcKindChecks.isBrowserKind(val)) {
                if (val != -1) {
                    val = 0;
                    reason = 7;
                } else {
                    val = 0;
                }
            }
        }

        if (val != 0) {
            if (ServiceUtils.isLibDirInApp()) {
                val = 0;
                reason = 11;
            } else {
                if (ProcKindChecks.isRenderKind(val)) {
                    // A render kind drops to 11 with reason 28 unless
                    // OsVersionCheck.osVersionChanged is set. In that case a non-zero result from
                    // getIsolateUnsupported drops it to 11 with that reason.
                    if (!OsVersionCheck.osVersionChanged) {
                        val = 11;
                        reason = 28;
                    } else {
                        int unsupported = ServiceUtils.getIsolateUnsupported();
                        if (unsupported != 0) {
                            reason = unsupported;
                            val = 11;
                        }
                    }
                }
                // When d_2.e() is false, the kind becomes 0 with reason 38, replacing any
                // downgrade above.
                if (!d_2.e()) {
                    reason = 38;
                    val = 0;
                }
            }
        }

        boolean health = false;
        if (val > 0 && !(reason == 40 || reason == 44)) {
            health = true;
        }
        if (health) {
            ServiceProcess procCheck = new ServiceProcess(null, 0, 0, 0, val, 0, "");
            HealthTracker preCheck = procCheck.preConnector;
            // An unhealthy tracker gets checkTimestamp and is evaluated again. If it has
            // recovered, the kind is kept with reason 10. Otherwise the kind steps down once
            // (render kind to 11, 11 to 1, 1 to 0) and the reason becomes the evaluate result; for
            // example, an unhealthy kind 11 ends as kind 1.
            if (preCheck.evaluate() != 0) {
                preCheck.checkTimestamp();
                reason = preCheck.evaluate();
                if (reason == 0) {
                    procType = val;
                    reason = 10;
                } else if (ProcKindChecks.isRenderKind(val)) {
                    ContextUtil.warn("ServiceConfig", "isolate not health, downgrade to normal with seccomp");
                    procType = 11;
                } else if (val == 11) {
                    // procType stays 1: normal without seccomp
                    ContextUtil.warn("ServiceConfig", "normal with seccomp not health, downgrade to normal");
                } else {
                    assert val == 1;
                    ContextUtil.warn("ServiceConfig", "normal without seccomp not health, downgrade to single");
                    procType = 0;
                }
            } else {
                procType = val;
            }
        } else {
            procType = val;
        }
        pair.first = new Slot(procType, reason);

        int gpuMode;
        int gpuReason;
        if (!c0_2.a()) {
            gpuMode = 0;
            gpuReason = 45;
        } else if (SystemProperties.getBoolean("debug.uc.gpu_process", false)) {
            int debugMode = SystemProperties.getInt("debug.uc.gpu_process_mode", -1);
            // Values of 10 and above are offset by 10; for example, 12 becomes mode 2 with reason
            // 39 if DesiredModes.isValid accepts 2.
            if (debugMode >= 10) {
                gpuMode = debugMode - 10;
                if (DesiredModes.isValid(gpuMode)) {
                    gpuReason = 39;
                } else {
                    gpuMode = -1;
                    gpuReason = 0;
                }
            } else if (DesiredModes.isValid(debugMode)) {
                gpuMode = debugMode;
                gpuReason = 44;
            } else {
                gpuMode = -1;
                gpuReason = 0;
            }
        } else {
            gpuMode = -1;
            gpuReason = 0;
        }
        // reason 44 means the debug mode is forced, skip the setting and the health check
        if (gpuReason != 44 && gpuMode == -1) {
            // Starts from the default kind and takes e_2.x() when it is valid; an invalid value
            // other than -1 keeps the default and sets reason 7.
            gpuMode = getDefaultRendererType();
            int setting = e_2.x();
            if (DesiredModes.isValid(setting)) {
                gpuMode = setting;
            } else if (setting != -1) {
                gpuReason = 7;
            }
        }
        if (gpuReason != 44 && gpuMode == 2) {// 独立GPU
            ServiceProcess procCheck2 = new ServiceProcess(null, 0, 0, 1, gpuMode, 0, "");
            HealthTracker preCheck2 = procCheck2.preConnector;
            // The separate GPU kind gets the same re-check as the process kind. After a failed
            // retry, it falls back to the default kind with the latest evaluate result as the
            // reason.
            if (preCheck2.evaluate() != 0) {
                preCheck2.checkTimestamp();
                if (preCheck2.evaluate() == 0) {
                    gpuReason = 10;
                } else {
                    gpuMode = getDefaultRendererType();
                    gpuReason = preCheck2.evaluate();
                }
            }
        }

        // When c0_2.b() is true, any mode other than 2 becomes the default kind. When it is false,
        // a non-zero mode gets reason 49 and the type stays at its initial 0.
        if (c0_2.b()) {
            if (gpuMode != 2) {
                gpuType = getDefaultRendererType();
            } else {
                gpuType = gpuMode;
            }
        } else if (gpuMode != 0) {
            gpuReason = 49;
        } else {
            gpuType = gpuMode;
        }
        pair.second = new Slot(gpuType, gpuReason);

        return pair;
    }

    public static void setEnabled(boolean enabledFlag) {
        enabled = enabledFlag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The first argument starting with "--proc.id=" supplies the id; for example, "--proc.id=3"
     * looks up entry 3.
     */
    public static ServiceProcess getSettingFromArgs(String[] args) {
        int procId = 0;
        try {
            String procIdStr = null;
            String prefix = "--" + "proc.id" + "=";
            if (args != null) {
                for (String arg : args) {
                    if (arg != null && arg.startsWith(prefix)) {
                        procIdStr = arg.substring(prefix.length());
                        break;
                    }
                }
            }
            // A missing argument leaves procIdStr null, and like a malformed number this makes
            // valueOf throw. The exception is swallowed, so the lookup falls back to id 0.
            procId = Integer.valueOf(procIdStr);
        } catch (Throwable t) {
            // ignore
        }
        return getSetting(procId);
    }

    public static ServiceProcess getSetting(int procId) {
        init();
        // An id outside the table or pointing at a null entry logs the whole table with a stack
        // trace, then throws RuntimeException.
        if (allSettings != null && procId >= 0 && procId < allSettings.length) {
            ServiceProcess result = allSettings[procId];
            if (result != null) {
                return result;
            }
        }
        ContextUtil.logError("ServiceConfig", "procId: %d - sSettings: %s", procId, allSettings, new Throwable());
        if (allSettings != null) {
            ContextUtil.info("ServiceConfig", "setting count: %d", allSettings.length);
            for (ServiceProcess setting : allSettings) {
                ContextUtil.info("ServiceConfig", "setting: %s", setting);
            }
        } else {
            ContextUtil.info("ServiceConfig", "sSettings is null");
        }
        throw new RuntimeException(procId + " ServiceSetting not exists");
    }

    /**
     * Yields 1 when c0_2.b() is true and 0 otherwise; every GPU fallback above uses this value.
     */
    static int getDefaultRendererType() {
        return c0_2.b()
            ? (j1_2.a ? 1 : 1) : 0;
    }

    @CalledByNativeUnchecked
    public static String eventDesc(int type) {
        return ProcEventNames.getEventName(type);
    }

    @CalledByNativeUnchecked
    public static String whyDesc(int errorCode) {
        return ProcResultCodes.describe(errorCode);
    }
}
