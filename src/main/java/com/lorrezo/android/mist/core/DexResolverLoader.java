/*
 * Loads classes from separately stored dex packages and creates instances of them, falling back to
 * the host class loader when that fails. resolveInstance is the entry point. It calls
 * loadClassInstance, which goes through verifyAndLoadClassLoader: a signature check, a cache of
 * ApkClassLoader keyed by class name, and an optional optimizer hook. It then instantiates the
 * class through createInstanceWithArgs. saveApkFile writes package bytes to private storage and
 * returns the path, which callers then pass to resolveInstance. The static loader cache is read
 * and written in verifyAndLoadClassLoader, which is synchronized on the class.
 */
package com.lorrezo.android.mist.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import com.lorrezo.android.mist.api.BundleLoader;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.util.DisplayUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.SignatureVerifier;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public class DexResolverLoader {
    /**
     * Extension appended to every file name that saveApkFile creates; it is public and mutable, so
     * a change affects only later saves.
     */
    public static String fileExtension = "zip";
    /**
     * Lets a caller choose which constructor createInstanceWithArgs invokes with its arguments.
     */
    public static interface ConstructorProvider<T> {
        Constructor<T> newConstructor(Class<T> clazz);
    }

    /**
     * Loads and initializes the class by name, then calls the no-argument constructor when the
     * provider is null, or otherwise the constructor the provider returns, passing args. Any
     * failure, including a missing class or a null constructor from the provider, is logged and
     * becomes a null result rather than an exception.
     */
    public static <T> T createInstanceWithArgs(ClassLoader loader, String clName, ConstructorProvider<T> ctorProvider, Object... args) {
        try {
            Class<T> clazz = (Class<T>) Class.forName(clName, true, loader);
            return ctorProvider == null ? clazz.newInstance() : ctorProvider.newConstructor(clazz).newInstance(args);
        } catch (Throwable err) {
            LogUtil.error("Error occur while create instance of class[" + clName + "].", err);
            return null;
        }
    }

    /**
     * A class that cannot be found or loaded throws out of this method, while a failure inside
     * newInstance is logged and yields null; resolveInstance catches the thrown case.
     */
    static Object createInstance(ClassLoader loader, String clName) throws Throwable {
        Class<?> clazz = Class.forName(clName, true, loader);
        try {
            return clazz.newInstance();
        } catch (Throwable err) {
            LogUtil.error("Error occur while create instance of class[" + clName + "].", err);
            return null;
        }
    }

    /**
     * Returns null when the package fails verification, cannot be loaded, or the instance cannot
     * be built; the class is always created through its no-argument constructor.
     */
    public static Object loadClassInstance(String pkgUrl, String clName, ClassLoader loader) {
        ClassLoader classLoader = verifyAndLoadClassLoader(pkgUrl, clName, loader);
        if (classLoader == null) {
            return null;
        }

        return createInstanceWithArgs(classLoader, clName, null);
    }

    /**
     * Synchronized on the class so that the cache check, directory creation and loader creation
     * for one call are not interleaved with another call.
     */
    public static synchronized ClassLoader verifyAndLoadClassLoader(String pkgUrl, String clName, ClassLoader loader) {
        // Verification runs on every call, before the cache lookup, so a cached loader is only
        // returned for a package that passes the check again.
        if (!SignatureVerifier.verifySignature(MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext(), 
                pkgUrl, "classes.dex")) {
            LogUtil.error("apk verify fail. apkFile:" + pkgUrl);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "apk_verify_fail",clName,pkgUrl);
            return null;
        }

        /* 检查缓存 */
        ApkClassLoader classLoader = null;
        // An entry is reused only when it was built from the same path; a different path for the
        // same class name builds a new loader, which replaces the entry.
        if (loaderCache.containsKey(clName) && (classLoader = loaderCache.get(clName)).dexPath.equals(pkgUrl)) {
            return classLoader;
        }

        // Keeps everything up to and including the last separator, so "/data/x/files/123.zip"
        // gives root "/data/x/files/" and opt dir "/data/x/files/opt/". The root also serves as
        // the native library search path. A path with no separator gives an empty root and "opt/".
        String rootPath = pkgUrl.substring(0, pkgUrl.lastIndexOf(File.separator) + 1);
        String optPath = rootPath + "opt/";

        File file = new File(optPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        BundleLoader bundleLoader = null;
        try {
            // The optimizer hook, when the client supplies one, gets the same paths before the
            // class loader is built. Its reset runs in finally, whether loading succeeded or
            // threw.
            bundleLoader = MistCore.getInstance().getConfig().getClientInfoProvider().getMistDexOptimizer();
            if (null != bundleLoader) {
                bundleLoader.loadBundle(pkgUrl, optPath, rootPath, loader, clName);
            }
            classLoader = createDexClassLoader(pkgUrl, optPath, rootPath, loader);
            // Only successful loaders are cached; a failure returns null and leaves any earlier
            // entry in place.
            loaderCache.put(clName, classLoader);
            return classLoader;
        } catch (Throwable err) {
            LogUtil.error("Error occur while load class [" + clName + "] from path:" + pkgUrl, err);
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "class_not_found");
            return null;
        } finally {
            if (null != bundleLoader) {
                bundleLoader.reset();
            }
        }
    }

    public static synchronized ApkClassLoader createDexClassLoader(String dexPath, String optimizedDirectory, String rootDir, ClassLoader parent) {
        return new ApkClassLoader(dexPath, optimizedDirectory, rootDir, parent);
    }

    /**
     * A null or empty package path skips the package load entirely and goes straight to the given
     * loader.
     */
    public static Object resolveInstance(String pkgUrl, String clName, ClassLoader loader) {
        Object instance = TextUtils.isEmpty(pkgUrl) ? null : loadClassInstance(pkgUrl, clName, loader);

        // load is set when a package path was given but produced no instance, so the fallback ran.
        // It stays set even when the fallback succeeds, and that is when the warning below still
        // fires.
        boolean load = false;
        if (instance == null) {
            load = !TextUtils.isEmpty(pkgUrl);

            try {
                // The fallback looks up the same name through the given loader. A null name throws
                // inside the try and leaves the instance null.
                instance = createInstance(loader, clName);

            } catch (Throwable err) {
                LogUtil.error("Error occur while new instance of [" + clName + "]" + pkgUrl, err);
            }

            // Reported for every fallback, with success or fail, whether or not a package path was
            // given.
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "load_internal_class", instance != null ? "success" : "fail", clName);
        }

        if (load) {
            // The warning is posted to the main looper, so it is shown on the main thread
            // whichever thread called this.
            if (MistCore.getInstance().isDebugMode()) {
                // 只在测试包中才toast提示
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Context ctx = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
                        SpannableStringBuilder strBuilder = new SpannableStringBuilder("注意!resolver加载失败或加载了apk中的生成产物:\n" +
                                "" + clName +
                                "\n请清理上述类所在bundle并重新打包(本toast仅在debug时展示)");
                        strBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Toast toast = Toast.makeText(ctx, strBuilder, 10000);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.getView().setBackgroundColor(Color.parseColor("#dddddd"));
                        int dp10 = DisplayUtil.dpToPx(ctx, 10f);
                        toast.getView().setPadding(dp10, dp10, dp10, dp10);
                        toast.show();
                    }
                });
            } else {
                LogUtil.error("load resolver fail or the class which packed in apk was been loaded:" + clName);
            }
        }

        return instance;
    }

    /**
     * Shared by all calls: maps a class name to the loader most recently built for it, together
     * with the path stored on that loader.
     */
    static HashMap<String, ApkClassLoader> loaderCache = new HashMap<String, ApkClassLoader>();

    /**
     * 保存内嵌apk并返回<br/>
     * 保存目录为固定的：lorrezo/files/xxxxxxx.zip
     * 文件名规则为：当前nano时间
     *
     * @return 保存路径(保存失败返回null)
     */
    public static String saveApkFile(Context context, String className, byte[] apkBytes) {
        // Each call writes a new file into the private "lorrezo" directory, under "files", named by
        // System.nanoTime() plus the extension, for example "123456789.zip". Earlier files are not
        // removed here.
        File file = context.getDir("lorrezo", Context.MODE_PRIVATE);

        // getDir creates the private directory if needed; this check covers a failure to do so.
        if (file == null || !file.exists() || !file.isDirectory()) {

            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_create_path", "lorrezo");
            LogUtil.error("Error occur while save file : create '" + file + "' fail.");
            return null;
        }

        File dir = new File(file, "files");
        // mkdirs is only attempted when the directory is missing, and a failed attempt is reported
        // under its own tag.
        if (!dir.exists() && !dir.mkdirs()) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_create_path", "files");
            LogUtil.error("Error occur while save file : create '" + dir + "' fail.");

            return null;
        }

        String fileName = System.nanoTime() + "." + fileExtension;

        File dst = new File(dir, fileName);
        String dstAbsFileName = dst.getAbsolutePath();

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(dst);
            fos.write(apkBytes);
            fos.flush();

            // This absolute path is what callers pass back to resolveInstance as the package path.
            return dst.getAbsolutePath();
        } catch (Throwable e) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_write_content", dstAbsFileName);
            LogUtil.error("Error occur while save file to path : '" + dstAbsFileName + "' fail.", e);
            return null;
        } finally {
            // A failure on close is logged and reported but does not change the path already
            // returned.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.error("Error occur while close file output : " + dstAbsFileName, e);
                    MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "resolver", null, "save_apk_fail_close_file", dstAbsFileName);
                }
            }
        }
    }

    /**
     * Remembers the path it was built from, so the cache can tell whether a stored loader matches
     * a requested package.
     */
    static class ApkClassLoader extends DexClassLoader {
        String dexPath;

        ApkClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parentClassLoader) {
            super(dexPath, optimizedDirectory, librarySearchPath, parentClassLoader);

            this.dexPath = dexPath;
        }
    }
}
