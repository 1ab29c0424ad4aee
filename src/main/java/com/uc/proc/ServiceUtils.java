/*
 * Static checks and helpers run before service processes are started. They verify that manifest
 * meta-data and numbered service classes exist and detect whether the bundled core stamp changed.
 * They also judge whether isolated processes can run on this device, locate or open dex, odex and
 * native library files, and format log messages. Most checks log a reason and return a numeric
 * code, with 0 meaning success, or a boolean. coreCheckState is the only mutable field; it makes
 * isCoreUpdated decide once and repeat that answer. checkDexLoaderSupport runs its probes only
 * when the value obtained for their key is -1.
 */
package com.uc.proc;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.uc.core.rename.androidx.appcompat.widget.o_2;
import com.uc.core.rename.androidx.core.graphics.b_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOError;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.regex.Pattern;

import org.chromium.base.CrashSDK;

public abstract class ServiceUtils {
    // 0 = not checked yet, 1 = core stamp changed, 2 = core stamp unchanged
    private static int coreCheckState = 0;

    /**
     * Returns code 0 when every numbered service passes. The other codes are: 3 with no meta-data,
     * 57 for a negative count, 54 when both the named meta-data and the default are empty, 55 for
     * an undeclared component, 56 for an unloadable class, and 58 for any other Throwable. The
     * name starts as defaultServiceName, or serviceMetaKey when that is empty, so failure logs
     * before the lookup still show a name.
     */
    static ServiceCheckResult testServiceEnabled(String countMetaKey, String serviceMetaKey, String defaultServiceName) {
        Context context = org.chromium.base.utils.d_2.b();
        String packageName = context.getPackageName();
        String serviceName = defaultServiceName;
        if (TextUtils.isEmpty(defaultServiceName)) {
            serviceName = serviceMetaKey;
        }
        // -1 remains when countMetaKey is empty. The loop below then runs zero times and only the
        // name is resolved.
        int serviceCount = -1;
        int errorCode = 0;

        try {
            // Without GET_META_DATA, metaData is always null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData == null) {
                ProcLog.error("ServiceUtils", "could not get application info - " + serviceName);
                return new ServiceCheckResult(3, serviceName, serviceCount);
            }

            if (!TextUtils.isEmpty(countMetaKey)) {
                // A missing count entry defaults to 1, so exactly one service, <baseName>0, is
                // checked.
                serviceCount = applicationInfo.metaData.getInt(countMetaKey, 1);
                if (serviceCount < 0) {
                    ProcLog.error("ServiceUtils", "should define number meta of " + serviceName + " in AndroidManifest.xml");
                    return new ServiceCheckResult(57, serviceName, serviceCount);
                }
            }

            serviceName = applicationInfo.metaData.getString(serviceMetaKey);
            String baseName = serviceName;
            if (TextUtils.isEmpty(serviceName)) {
                if (TextUtils.isEmpty(defaultServiceName)) {
                    ProcLog.error("ServiceUtils", "meta [" + serviceMetaKey + "] is undefined in AndroidManifest.xml");
                    return new ServiceCheckResult(54, serviceName, serviceCount);
                }

                baseName = defaultServiceName;
            }
            // The resolved base replaces serviceName, so the result and the catch-all log report
            // it rather than a numbered class name.
            serviceName = baseName;

            // Services are declared as <baseName>0 .. <baseName>(count - 1)
            for (int index = 0; index < serviceCount; ++index) {
                // For example, base a.b.Svc with count 2 checks a.b.Svc0, then a.b.Svc1. The same
                // string is used as the component class within this package and as the name for
                // Class.forName.
                String className = baseName + index;

                try {
                    context.getPackageManager().getServiceInfo(new ComponentName(packageName, className), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    ProcLog.error("ServiceUtils", "service [" + baseName + "] is undefined in AndroidManifest.xml: " + e);
                    errorCode = 55;
                    // The first failure stops the loop, so later indices are not checked and
                    // errorCode keeps that first failure's code.
                    break;
                }

                try {
                    // Class.forName also initializes the class, so a static initializer that
                    // throws ends in the outer catch with code 58.
                    Class.forName(className);
                } catch (ClassNotFoundException e) {
                    ProcLog.error("ServiceUtils", "service [" + className + "] not found in app");
                    errorCode = 56;
                    break;
                }
            }
        } catch (Throwable e) {
            ProcLog.errorWithCause("ServiceUtils", "test service enabled failed - " + serviceName, e);
            errorCode = 58;
        }

        return new ServiceCheckResult(errorCode, serviceName, serviceCount);
    }

    /**
     * Compares the value obtained for key core_stamp with a fixed stamp constant; an empty or
     * different value counts as changed. In that case the constant is passed to q_2.a together
     * with the keys u4sdk_svc and core_stamp. Only the first call compares. Later calls return the
     * cached state, so the result stays true for the rest of this class's lifetime once a change
     * was seen.
     */
    static boolean isCoreUpdated() {
        if (coreCheckState == 0) {
            String storedStamp = org.chromium.base.q_2.a("core_stamp");
            boolean changed = false;
            if (!TextUtils.isEmpty(storedStamp)) {
                if (!storedStamp.equals("250804174858")) {
                    changed = true;
                    ProcLog.logInfo("ServiceUtils", "core timestamp changed - %s <- %s", "250804174858", storedStamp);
                }
            } else {
                changed = true;
                ProcLog.logInfo("ServiceUtils", "core updated, timestamp: %s", "250804174858");
            }

            if (changed) {
                org.chromium.base.q_2.a("u4sdk_svc", "core_stamp", "250804174858");
                coreCheckState = 1;
            } else {
                coreCheckState = 2;
            }
        }

        return coreCheckState == 1;
    }

    /**
     * Returns true when nativeLibraryDir, or failing that dataDir, both matches the pattern and
     * contains more than six separators. The pattern needs two later slash-prefixed segments that
     * each start with word characters followed by at least one dot part. For example,
     * /mnt/a/b/c/com.x.app/d/lib.v1/arm matches through com.x.app and lib.v1 and has 8 separators,
     * so it gives true.
     */
    static boolean isLibDirInApp() {
        ApplicationInfo applicationInfo = org.chromium.base.a0_2.c().getApplicationInfo();
        Pattern pattern = Pattern.compile(".+/(\\w+)(\\.\\w*)+.*/(\\w+)(\\.\\w*)+.*");
        String nativeLibraryDir = applicationInfo.nativeLibraryDir;
        boolean matches = pattern.matcher(nativeLibraryDir).matches();
        boolean found = false;
        if (matches) {
            int separatorCount = 0;
            int position = 0;
            if (!TextUtils.isEmpty(nativeLibraryDir)) {
                // Counts every separator by moving one past each hit, so /a/b counts 2.
                while ((position = nativeLibraryDir.indexOf(File.separatorChar, position)) != -1) {
                    ++separatorCount;
                    ++position;
                }
            }

            if (separatorCount > 6) {
                found = true;
            }
        }

        boolean result = found;
        // dataDir is tried only when nativeLibraryDir failed either test, and it goes through the
        // same two tests.
        if (!found) {
            String dataDir = applicationInfo.dataDir;
            result = false;
            if (pattern.matcher(dataDir).matches()) {
                int separatorCount = 0;
                int position = 0;
                if (!TextUtils.isEmpty(dataDir)) {
                    while ((position = dataDir.indexOf(File.separatorChar, position)) != -1) {
                        ++separatorCount;
                        ++position;
                    }
                }

                if (separatorCount > 6) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * The brand check runs first, so code 26 wins over 27 when both conditions hold; 0 means
     * neither applies.
     */
    static int getIsolateUnsupported() {
        boolean inSandbox = false;
        if (Build.BRAND.equals("360")) {
            // Reads the first line of the process's current security context. Any failure,
            // including a missing file or a different brand, counts as not sandboxed.
            try (Reader reader = new FileReader("/proc/self/attr/current");
                 BufferedReader bufferedReader = new BufferedReader(reader)) {
                String line = bufferedReader.readLine();
                inSandbox = line != null && line.contains("qiku_sandbox_app");
            } catch (Exception e) {
                inSandbox = false;
            }
        }

        int code;
        String reason;
        if (inSandbox) {
            code = 26;
            reason = "360 sandbox mode";
        } else if (!isKernelVersionSupported()) {
            code = 27;
            reason = "linux not support isolate";
        } else {
            reason = null;
            code = 0;
        }

        if (reason != null) {
            ProcLog.logError("ServiceUtils", "unsupported isolate: %s", reason);
        }

        return code;
    }

    /**
     * A sibling path is tried only on API levels R, S and S_V2, and only when
     * org.chromium.base.global_settings.e_2.J() returns true; every other case returns path
     * unchanged. The candidate drops the dot before the extension: /x/core.jar yields /x/corejar,
     * which is returned only if that file exists.
     */
    static String resolveJarOrDexPath(String path) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == Build.VERSION_CODES.R || sdkInt == Build.VERSION_CODES.S || sdkInt == Build.VERSION_CODES.S_V2) {
            if (!org.chromium.base.global_settings.e_2.J()) {
                return path;
            }

            int extensionIndex = path.lastIndexOf(".jar");
            String suffix = "jar";
            // .dex is searched only when .jar is absent. An extension at index 0 or not found at
            // all returns the path as given.
            if (extensionIndex < 0) {
                extensionIndex = path.lastIndexOf(".dex");
                if (extensionIndex > 0) {
                    suffix = "dex";
                }
            }

            if (extensionIndex <= 0) {
                return path;
            }

            String candidate = path.substring(0, extensionIndex) + suffix;
            if (new File(candidate).exists()) {
                return candidate;
            }
        }

        return path;
    }

    /**
     * Returns null for a null or empty path. A failure to open read-only is logged and rethrown as
     * an IOError, an Error that handlers catching only Exception do not stop.
     */
    static ParcelFileDescriptor openFileDescriptor(String path) {
        ParcelFileDescriptor descriptor;
        if (TextUtils.isEmpty(path)) {
            descriptor = null;
        } else {
            try {
                descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Throwable e) {
                String message = "open file failure(" + path + "): " + e;
                ProcLog.errorWithCause("ServiceUtils", message, e);
                throw new IOError(new FileNotFoundException(message));
            }
        }

        return descriptor;
    }

    /**
     * Returns true when all three inputs are empty. Otherwise it checks each non-empty path in the
     * order dex, odex, core library. coreSoDir names a directory, and the checked path is built
     * through b_2.a from it and the core library file name. The first missing or unreadable file
     * either throws IOError, when throwOnMissing is set, or logs and returns false; remaining
     * paths are not checked.
     */
    static boolean checkFilesExist(String tag, String dexPath, String odexPath, String coreSoDir, boolean throwOnMissing) {
        if (TextUtils.isEmpty(dexPath) && TextUtils.isEmpty(odexPath) && TextUtils.isEmpty(coreSoDir)) {
            ProcLog.warn(tag, "dex, odex and inner core so path is empty");
            return true;
        }

        String coreSoPath = coreSoDir;
        if (!TextUtils.isEmpty(coreSoDir)) {
            String dir = coreSoDir;
            if (!coreSoDir.endsWith("/")) {
                dir = b_2.a(coreSoDir, "/");
            }

            coreSoPath = b_2.a(dir, "libwebviewuc.so");
        }

        String[] paths = new String[]{dexPath, odexPath, coreSoPath};
        for (int i = 0; i < 3; ++i) {
            String path = paths[i];
            if (!TextUtils.isEmpty(path)) {
                String error;

                try {
                    if (new File(path).exists()) {
                        // Existing files skip the error handling below.
                        continue;
                    }

                    error = "file not exists(" + path + ")";
                } catch (Throwable e) {
                    error = "check file exists exception(" + path + ") " + e;
                }

                if (error != null) {
                    if (throwOnMissing) {
                        ProcLog.error(tag, error);
                        throw new IOError(new FileNotFoundException(error));
                    }

                    ProcLog.error(tag, "disable multi process - " + error);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns 0 for an empty dexPath without probing. Otherwise it returns 23 when none of the
     * runtime library candidates exist, 24 when the loader library is absent from
     * nativeLibraryDir, 25 when the label probe flags a temporary install directory, and 0 when
     * all pass. The lib64 candidate lists are used when org.chromium.base.utils.d_2.f() is true.
     * The API-level test picks the lists under /apex from Q onward.
     */
    static int checkDexLoaderSupport(String dexPath) {
        Context context = org.chromium.base.utils.d_2.b();
        String reason = null;
        int code = 0;
        if (!TextUtils.isEmpty(dexPath)) {
            // Results of both probes are cached: -1 = not tested, 1 = true, 0 = false
            int cachedDepsExist = org.chromium.base.q_2.a("cfg_test_DLDFE", -1);
            boolean depsExist;
            if (cachedDepsExist == -1) {
                String[] candidates;
                if (!org.chromium.base.utils.d_2.f()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        candidates = new String[]{"/system/lib/libart.so", "/apex/com.android.runtime/lib/libart.so"};
                    } else {
                        candidates = new String[]{"/apex/com.android.runtime/lib/libartbase.so", "/apex/com.android.runtime/lib/libdexfile.so", "/apex/com.android.art/lib/libartbase.so", "/apex/com.android.art/lib/libdexfile.so"};
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    candidates = new String[]{"/system/lib64/libart.so", "/apex/com.android.runtime/lib64/libart.so"};
                } else {
                    candidates = new String[]{"/apex/com.android.runtime/lib64/libartbase.so", "/apex/com.android.runtime/lib64/libdexfile.so", "/apex/com.android.art/lib64/libartbase.so", "/apex/com.android.art/lib64/libdexfile.so"};
                }

                // found is overwritten at each step and the loop breaks on the first existing
                // file. It ends as 1 if any candidate exists and 0 otherwise.
                int found = 0;
                for (int i = 0; i < candidates.length; ++i) {
                    found = new File(candidates[i]).exists() ? 1 : 0;
                    if (found == 1) {
                        break;
                    }
                }

                org.chromium.base.q_2.b("cfg_test_DLDFE", found);
                depsExist = found == 1;
            } else {
                depsExist = cachedDepsExist == 1;
            }

            if (!depsExist) {
                code = 23;
                reason = "dex loader deps file not exists";
            } else if (!(new File(context.getApplicationInfo().nativeLibraryDir, "liblibloaderuc.so")).exists()) {
                code = 24;
                reason = "liblibloaderuc.so not exists";
            } else {
                int cachedTmpDir = org.chromium.base.q_2.a("cfg_test_ALITID", -1);
                boolean inTmpDir;
                if (cachedTmpDir != -1) {
                    inTmpDir = cachedTmpDir == 1;
                } else {
                    // ls -Z prints the file's security label, and only the first output line is
                    // inspected. If exec or reading throws, tmpDirResult stays 0. That 0 is still
                    // passed to q_2.b, so a failed probe counts as not in a temporary directory.
                    String command = b_2.a("ls -Z ", context.getApplicationInfo().nativeLibraryDir + "/liblibloaderuc.so");
                    Runtime runtime = Runtime.getRuntime();
                    int tmpDirResult = 0;

                    try {
                        InputStream inputStream = runtime.exec(command).getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line = reader.readLine();
                        if (line != null && line.contains("apk_tmp_file")) {
                            ProcLog.error("ServiceUtils", "u4 lib in tmp install dir: " + line);
                            tmpDirResult = 1;
                        } else {
                            tmpDirResult = 0;
                        }

                        reader.close();
                    } catch (Throwable e) {
                        ProcLog.errorWithCause("ServiceUtils", "test appLibDirIsTmpDir failure", e);
                    }

                    org.chromium.base.q_2.b("cfg_test_ALITID", tmpDirResult);
                    inTmpDir = tmpDirResult == 1;
                }

                if (inTmpDir) {
                    code = 25;
                    reason = "app lib dir is tmp dir";
                } else {
                    code = 0;
                }
            }
        }

        if (reason != null) {
            ProcLog.logError("ServiceUtils", "unsupported isolate: %s", reason);
        }

        return code;
    }

    /**
     * Only API 28 is restricted; every other level returns true. os.version is split on dots, and
     * the first two parts are read only when there are at least three. 4.14.117-g1 gives major 4,
     * minor 14, so false. 4.9.112 gives true, and a two-part 5.4 stays true. A non-numeric major
     * or minor makes parseInt throw NumberFormatException out of this method.
     */
    private static boolean isKernelVersionSupported() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt != Build.VERSION_CODES.P) {
            return true;
        } else {
            String osVersion = System.getProperty("os.version");
            String[] parts = osVersion.split("\\.");
            boolean supported = true;
            if (parts.length >= 3) {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                // Kernels 4.13 and newer cannot run isolated processes on API 28
                if (major > 4 || major == 4 && minor >= 13) {
                    supported = false;
                }
            }

            if (!supported) {
                ProcLog.error("ServiceUtils", "linux version " + osVersion + " can not support isolate mode");
            }

            return supported;
        }
    }

    /**
     * An empty libDir falls back to the nativeLibraryDir of the Context from d_2.b(). The
     * separator, lib, libName and .so are then appended to the builder o_2.a(dir) returns, so name
     * foo becomes file libfoo.so.
     */
    static String getNativeLibPath(String libDir, String libName) {
        String dir = libDir;
        if (TextUtils.isEmpty(libDir)) {
            dir = org.chromium.base.utils.d_2.b().getApplicationInfo().nativeLibraryDir;
        }

        return o_2.a(dir).append(File.separator).append("lib").append(libName).append(".so").toString();
    }

    /**
     * Puts the descriptor from CrashSDK.getHostFd under key crash.fd and returns true. A null
     * descriptor or any Throwable is logged as a warning and returns false.
     */
    public static boolean putCrashFd(Bundle bundle) {
        try {
            ParcelFileDescriptor descriptor = CrashSDK.getHostFd();
            if (descriptor != null) {
                bundle.putParcelable("crash.fd", descriptor);
                return true;
            }

            ProcLog.warn("ServiceUtils", "putCrashFd failure, can't get CrashSdkHostFd from CrashSdk");
            return false;
        } catch (Throwable e) {
            ProcLog.warnWithCause("ServiceUtils", "putCrashFd failure", e);
            return false;
        }
    }

    static String formatMessage(String format, Object... args) {
        // With no arguments the format is returned as is, so a message containing % is not parsed.
        // Otherwise it is formatted with the default locale.
        return args.length == 0 ? format : String.format(Locale.getDefault(), format, args);
    }

    /**
     * Returns the last argument only when it is a Throwable. Otherwise, including for an empty
     * array, it returns null.
     */
    static Throwable extractThrowable(Object[] args) {
        Throwable throwable = null;
        if (args.length == 0) {
            return null;
        } else {
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                throwable = (Throwable) last;
            }

            return throwable;
        }
    }
}
