/*
 * Builds a DexClassLoader for a dex or jar file, one call at a time within the process, while a
 * lock file in the work directory is held. Optimised output goes to a plugin directory named from
 * dexPath.hashCode(), and a source not ending in .jar is first reached through a symlink with a
 * .jar name. Failures are logged and return null instead of throwing, and the lock is released in
 * the finally block.
 */
package com.uc.media.util;

import dalvik.system.DexClassLoader;

import java.io.File;

public abstract class DexLoader {
    /**
     * Synchronising on the class lets at most one load run at a time in this process, whatever the
     * arguments.
     */
    public static DexClassLoader load(String dexPath, String workDir, String libraryDir) {
        DexClassLoader loadDex;
        synchronized (DexLoader.class) {
            loadDex = loadDex(dexPath, workDir, libraryDir);
        }
        return loadDex;
    }

    private static DexClassLoader loadDex(String dexPath, String workDir, String libraryDir) {
        FileLocker fileLocker = null;
        try {
            File file = new File(dexPath);
            if (!file.exists()) {
                Log2.log(6, "ucmedia.DexLoader", "dex file not exists - " + dexPath);
                return null;
            }
            File file2 = new File(workDir);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            fileLocker = new FileLocker(DensityUtil.joinPath(workDir, "." + file.getName() + "_" + dexPath.hashCode() + ".locker"));
            // Loading continues only when FileLocker obtained a lock object.
            if (fileLocker.lock == null) {
                return null;
            }
            String pluginDir = DensityUtil.joinPath(workDir, ".ucmedia_plugins_" + dexPath.hashCode());
            File file3 = new File(pluginDir);
            if (!file3.exists() && !file3.mkdirs()) {
                Log2.log(6, "ucmedia.DexLoader", "create directory failed - " + pluginDir);
                return null;
            }
            // Names built from dexPath.hashCode() keep different sources apart; for example,
            // /a/x.dex and /b/x.dex get different link and lock names unless their hashes collide.
            if (!dexPath.endsWith(".jar")) {
                String jarPath = DensityUtil.joinPath(pluginDir, file.getName() + "_" + dexPath.hashCode() + ".jar");
                String sourcePath = dexPath;
                dexPath = jarPath;
                if (!DensityUtil.makeSymlink(sourcePath, jarPath)) {
                    Log2.debug("ucmedia.DexLoader", "make symlink: " + jarPath + " <- " + sourcePath);
                    return null;
                }
            }
            Log2.debug("ucmedia.DexLoader", "try to load dex: \n  dex path: " + dexPath + "\n  odex dir: " + pluginDir + "\n    so dir: " + libraryDir);
            long currentTimeMillis = System.currentTimeMillis();
            // The parent is this class's own loader, so classes that loader can find are resolved
            // through it first.
            DexClassLoader dexClassLoader = new DexClassLoader(dexPath, pluginDir, libraryDir, DexLoader.class.getClassLoader());
            Log2.debug("ucmedia.DexLoader", "load dex done - " + dexClassLoader + ", use: " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
            return dexClassLoader;
        } catch (Throwable t) {
            Log2.log(6, "ucmedia.DexLoader", "load dex " + dexPath + " failed: " + t);
            return null;
        } finally {
            // The lock file is released on every path once it has been created.
            if (fileLocker != null) {
                fileLocker.release();
            }
        }
    }
}
