/*
 * Represents one child service process: its type, desired and real mode, reason code and
 * connection flags, plus the extras and pre-setup bundle sent when it is launched. realMode starts
 * at -1 when a nonzero mode is desired and at 0 otherwise, and changes only through setRealMode.
 * getReason prefers a set error code over the fallback reason, and both setters mirror these
 * values into CrashSDK header info. The process owns a HealthTracker and a ServiceMonitor, and the
 * monitor also serves as the lock for the cached pre-setup decision.
 */
package com.uc.proc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.chromium.base.BuildInfo;
import org.chromium.base.CrashSDK;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.global_settings.n_2;

public final class ServiceProcess {
    public final String logTag;
    public final int groupIndex;
    public final String className;
    public final int processId;
    public final int type;
    private int realMode;
    public final int desiredMode;
    int fallbackReason;
    private int errorCode;
    public final ProcessGroup group;
    public final ServiceMonitor monitor;
    public final HealthTracker preConnector;
    boolean alive;
    boolean started;
    boolean ready;
    int bindState;
    int connectState;
    /**
     * -1 until shouldCallPreSetupConnection decides, then 1 for yes and 0 for no.
     */
    private int preSetupState = -1;
    /** Crashes counted by ServiceMonitor, split by whether the app was in the foreground. */
    int fgCrashCount;
    int bgCrashCount;

    ServiceProcess(ProcessGroup group, int id, int groupIndex, int type, int desiredMode, int fallbackReason, String className) {
        this.group = group;
        this.processId = id;
        this.groupIndex = groupIndex;
        this.className = className;
        this.type = type;
        this.fallbackReason = fallbackReason;
        // Computed from the requested mode, before the override below can change desiredMode.
        this.realMode = desiredMode > 0 ? -1 : 0;
        if (this.type == 0) {
            // Instance 0 of a type 0 group asking for a GPU kind is switched to mode 1 when
            // BuildInfo.enableInRendererGpu() is true.
            if (groupIndex == 0 && ProcKindChecks.isGpuKind(desiredMode) && BuildInfo.enableInRendererGpu()) {
                this.desiredMode = 1;
            } else {
                this.desiredMode = desiredMode;
            }
        } else {
            this.desiredMode = desiredMode;
        }
        // Set after type is assigned because qualifyName reads type, group and processId;
        // ProcessGroup assigns count before building its processes, so multi-instance groups get
        // the per-id form.
        this.logTag = this.qualifyName("ServiceSetting");
        if (this.isBrowser()) {
            assert ProcKindChecks.isBrowserKind(this.desiredMode);
        } else {
            assert DesiredModes.isValidMode(this.desiredMode);
        }
        // Created last so both receive an instance whose other fields are already set.
        this.preConnector = new HealthTracker(this);
        this.monitor = new ServiceMonitor(this);
    }

    public final boolean isBrowser() {
        return this.type == 0;
    }

    public final boolean isRealActive() {
        // Type 1 counts as active only in real mode 2; other types count when the mode is a GPU or
        // render kind.
        if (this.isSingleProcess()) {
            return this.realMode == 2;
        } else {
            int mode = this.realMode;
            return ProcKindChecks.isGpuKind(mode) || ProcKindChecks.isRenderKind(mode);
        }
    }

    public final boolean hasName() {
        return !TextUtils.isEmpty(this.className);
    }

    public final int getRealMode() {
        return this.realMode;
    }

    public final boolean getReady() {
        return this.ready;
    }

    /** Alive once its heartbeat has been seen; see HeartbeatWatchdog. */
    public final boolean isConnected() {
        return this.alive;
    }

    public final Handler getHandler() {
        return this.group.getHandler();
    }

    public final boolean isDesiredActive() {
        if (this.isSingleProcess()) {
            return this.desiredMode == 2;
        } else {
            int mode = this.desiredMode;
            return ProcKindChecks.isGpuKind(mode) || ProcKindChecks.isRenderKind(mode);
        }
    }

    public final boolean isSeccompNeeded() {
        // Never for type 1; other types need it for a render kind or for mode 11.
        if (this.isSingleProcess()) {
            return false;
        } else {
            int mode = this.desiredMode;
            return ProcKindChecks.isRenderKind(mode) || mode == 11;
        }
    }

    public final boolean shouldCallPreSetupConnection() {
        // Checked again under the monitor lock so the decision is made once and afterwards read
        // from the field.
        if (this.preSetupState == -1) {
            synchronized (this.monitor) {
                if (this.preSetupState == -1) {
                    // A non-empty core library path decides yes by itself.
                    if (!TextUtils.isEmpty(ServiceConfig.coreLibPath)) {
                        this.preSetupState = 1;
                    } else {
                        boolean isContentService = false;
                        try {
                            // If either class fails to load, the error is swallowed and the check
                            // counts as false.
                            isContentService = org.chromium.base.utils.d_2.a(Class.forName(this.className),
                                    Class.forName("org.chromium.content.app.ContentChildProcessService"));
                        } catch (Throwable ignored) {
                        }
                        // Otherwise yes needs the d_2.a check to be false and no "Test" in the
                        // class name.
                        this.preSetupState = !isContentService && !this.className.contains("Test") ? 1 : 0;
                    }
                    if (this.preSetupState == 1) {
                        ProcLog.info(this.logTag, "shouldCallPreSetupConnection");
                    }
                }
            }
        }
        return this.preSetupState == 1;
    }

    public final String describeModes() {
        // E.g. processId 3, desired 2, real -1 gives "<type name>3/2/-1".
        return String.format(Locale.getDefault(), "%s%d/%d/%d", ProcTypeNames.getTypeName(this.type), this.processId, this.desiredMode, this.realMode);
    }

    public final String describeState() {
        int mode = this.desiredMode;
        // Empty when no positive mode is desired and no reason is recorded.
        if (mode > 0 || this.getReason() != 0) {
            String typeName = ProcTypeNames.getTypeName(this.type);
            if (this.isSingleProcess() && this.realMode == 3) {
                return "GPU: InRenderGpu";
            } else {
                // The bracketed group index is added only for groups of more than one process,
                // e.g. "[1]<type name>: 2/-1 <reason>".
                return String.format(Locale.getDefault(), "%s%s: %d/%d %s", (this.group.count <= 1 ? "" : com.uc.core.rename.androidx.appcompat.widget.o_2.a("[").append(this.groupIndex).append("]").toString()), typeName, this.desiredMode, this.realMode, ProcResultCodes.describe(getReason()));
            }
        } else {
            return "";
        }
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "%s proc: %d/%d, %s, %s", ProcTypeNames.getTypeName(this.type), this.desiredMode, this.realMode, ProcResultCodes.describe(getReason()), this.className);
    }

    public final HashMap toDebugMap() {
        HashMap map = new HashMap();
        map.put("index", Integer.toString(this.groupIndex));
        map.put("desired", Integer.toString(this.desiredMode));
        map.put("real", Integer.toString(this.realMode));
        map.put("why", Integer.toString(this.getReason()));
        return map;
    }

    public final String qualifyName(String name) {
        if (this.isSingleProcess()) {
            return ProcTypeNames.getTypeName(this.type) + "." + name;
        } else if (this.group == null || this.group.count <= 1) {
            return String.format(Locale.getDefault(), "%s.%s", ProcTypeNames.getTypeName(this.type), name);
        } else {
            return String.format(Locale.getDefault(), "%s%d.%s", ProcTypeNames.getTypeName(this.type), this.processId, name);
        }
    }

    public final void setRealMode(int newMode) {
        // Logged before the assignment so the message shows both the new and the old mode.
        ProcLog.logInfo(this.logTag, "real process mode changed: %d <- %d", newMode, this.realMode);
        this.realMode = newMode;
        // Keys have the form "wk_u4_core_<type name>_mode_real" and "..._mode_why"; the why key is
        // rewritten with the current reason as well.
        CrashSDK.addHeaderInfo(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s", ProcTypeNames.getTypeName(this.type), "real"), String.valueOf(newMode));
        CrashSDK.addHeaderInfo(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s", ProcTypeNames.getTypeName(this.type), "why"), String.valueOf(this.getReason()));
    }

    public final int getReason() {
        // E.g. errorCode 0 and fallbackReason 28 give 28; any nonzero error code wins.
        return this.errorCode != 0 ? this.errorCode : this.fallbackReason;
    }

    public final void setErrorCode(int code) {
        ProcLog.logWarn(this.logTag, "setErrorCode(%s)", ProcResultCodes.describe(code));
        // Setting 0 makes getReason fall back to fallbackReason again; only the why header is
        // refreshed.
        this.errorCode = code;
        CrashSDK.addHeaderInfo(String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s", ProcTypeNames.getTypeName(this.type), "why"), String.valueOf(this.getReason()));
    }

    public final Bundle preparePreSetupBundle(Bundle bundle) throws ServiceException {
        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String coreLibPath = ServiceConfig.coreLibPath;
        // A missing odex directory is created; a failed or throwing mkdirs is logged and thrown as
        // ServiceException.
        if (!TextUtils.isEmpty(odexPath)) {
            String msg = null;
            try {
                File file = new File(odexPath);
                if (!file.exists()) {
                    ProcLog.info(this.logTag, "mkdir - " + odexPath);
                    if (!file.mkdirs()) {
                        msg = "mkdir failure";
                    }
                }
            } catch (Throwable e) {
                msg = "mkdir exception " + e;
            }
            if (msg != null) {
                msg = com.uc.core.rename.androidx.core.graphics.c_2.a(msg, " - ", odexPath);
                ProcLog.error(this.logTag, msg);
                throw new ServiceException(msg);
            }
        }
        // Any failure of the existence check is turned into a ServiceException carrying its text.
        try {
            ServiceUtils.checkFilesExist(this.logTag, dexPath, odexPath, coreLibPath, true);
        } catch (Throwable e) {
            throw new ServiceException(e.toString());
        }
        // The caller's bundle is filled in place and returned, or a new one is made when none is
        // given.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only multi-process render kinds get descriptors: the dex one stays null when dexPath is
        // empty, and lib.fd holds one entry per NativeLibs.libNames name in the same order.
        if (!this.isSingleProcess() && ProcKindChecks.isRenderKind(this.desiredMode)) {
            ParcelFileDescriptor dexFd = null;
            if (!TextUtils.isEmpty(dexPath)) {
                dexFd = ServiceUtils.openFileDescriptor(dexPath);
            }
            ParcelFileDescriptor[] libFds = new ParcelFileDescriptor[NativeLibs.libNames.length];
            for (int i = 0; i < libFds.length; i++) {
                libFds[i] = ServiceUtils.openFileDescriptor(ServiceUtils.getNativeLibPath(coreLibPath, NativeLibs.libNames[i]));
            }
            bundle.putParcelable("dex.fd", dexFd);
            bundle.putParcelableArray("lib.fd", libFds);
            ProcLog.logInfo(this.logTag, "getExtenalPreSetupInfo, dex.fd: %s, lib.fd: %s", org.chromium.base.utils.d_2.a(dexFd), org.chromium.base.utils.d_2.a(libFds));
        }
        // Added for every process type and mode.
        ServiceUtils.putCrashFd(bundle);
        return bundle;
    }

    public final void putLaunchExtras(Intent intent) {
        int settingsState = GlobalSettingsImpl.NO_SETTING;
        // The key array is picked by type; each key's current setting goes into the map, and an
        // empty array sends no map at all.
        int[] settingsKeys = this.isBrowser() ? n_2.b : n_2.c;
        HashMap changedSettings = null;
        if (settingsKeys.length != 0) {
            changedSettings = new HashMap();
            for (int key : settingsKeys) {
                changedSettings.put(key, GlobalSettingsImpl.getSetting(key));
            }
            if (changedSettings.size() <= 0) {
                changedSettings = null;
            }
        }
        if (changedSettings != null) {
            intent.putExtra("global_settings.startup", changedSettings);
        }
        intent.putExtra("log.enable", ProcLogConfig.debugLogEnabled);
        intent.putExtra("org.chromium.base.process_launcher.proc_type", ProcTypeNames.getTypeName(this.type));
        if (this.type == 0) {
            // The seccomp flag is sent only for type 0.
            intent.putExtra("org.chromium.base.process_launcher.enable.seccomp", this.isSeccompNeeded());
        }
        intent.putExtra("proc.id", this.processId);
        intent.putExtra("org.chromium.base.process_launcher.browser_proc_name", org.chromium.base.utils.d_2.d());
        intent.putExtra("org.chromium.base.process_launcher.browser_proc_pid", android.os.Process.myPid());
        intent.putExtra("info.core.version", "7bdaae014992cfe522776857b8286101c80f2e13");
        try {
            String[] libNames = NativeLibs.libNames;
            if (libNames != null && libNames.length > 0) {
                intent.putExtra("info.core.libs", libNames);
            }
        } catch (Throwable ignored) {
        }
        // Path extras follow only when pre-setup applies; the second call reads the cached answer.
        intent.putExtra("org.chromium.base.process_launcher.use.exported_service", this.shouldCallPreSetupConnection());
        if (!this.shouldCallPreSetupConnection()) {
            return;
        }
        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String coreLibPath = ServiceConfig.coreLibPath;
        intent.putExtra("dex.path", dexPath);
        intent.putExtra("odex.path", odexPath);
        intent.putExtra("lib.path", coreLibPath);
        intent.putExtra("dex.dlloader.enable", org.chromium.base.global_settings.e_2.K());
        Context context = org.chromium.base.utils.d_2.b();
        // From Android N (SDK above M) on, a prior source path inside the native library directory
        // is sent as well.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.putExtra("source.dir.prior", context.getApplicationInfo().nativeLibraryDir + "/libfakedexuc.so");
        }
        intent.putExtra("source.dir", context.getApplicationInfo().sourceDir);
    }

    public final boolean isSingleProcess() {
        return 1 == this.type;
    }
}
