/*
 * Installs and loads code patches kept as jar files named "surgeon<version>.jar" in a private
 * files folder, with optimized output in a cache folder. installPatch moves or copies an incoming
 * file into place and then loads it, while reloadPatch loads a version that is already installed.
 * Loading builds a DexClassLoader over the jar and asks a generated provider class for the patched
 * class names. For each name it stores a new "<name>$surgeon" instance in that class's static
 * "$surgeonFlag" field. Failures are logged through SurgeonLog and reported as false.
 */
package app.patch;

import android.content.Context;

import com.alibaba.surgeon.patch.IPatchClassProvider;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class PatchLoader {
    private final Context context;
    private final File patchDir;
    private final File optDir;

    public PatchLoader(Context context) {
        this.context = context;
        // Both folders are created up front so that later calls can assume they exist; the result
        // of mkdirs is not checked.
        this.patchDir = new File(context.getFilesDir(), "surgeon");
        if (!patchDir.isDirectory()) {
            patchDir.mkdirs();
        }
        optDir = new File(context.getCacheDir(), "surgeon-opt");
        if (!optDir.isDirectory()) {
            optDir.mkdirs();
        }
    }

    /**
     * clear all patches
     */
    public void clearPatches() {
        try {
            // Deletes only direct children of each folder. Any exception is caught and logged
            // rather than thrown to the caller.
            for (File it : patchDir.listFiles()) {
                it.delete();
            }
            for (File it : optDir.listFiles()) {
                it.delete();
            }
        } catch (Throwable e) {
            SurgeonLog.logErrorWithCause("clear patch failed.", e);
        }
    }

    /**
     * @param patchFile patch file, it will move to application patch directory
     * @param version   patch version
     * @return return false if failed
     */
    public boolean installPatch(File patchFile, int version) {
        // loadPatch rebuilds this same name pattern, so the two must stay in step; version 3 maps
        // to "surgeon3.jar".
        File target = new File(patchDir, "surgeon" + version + ".jar");
        if (target.exists()) {
            target.delete();
        }
        // Renaming is tried first as a plain move. If it fails, the bytes are copied and the
        // source file stays where it was.
        if (!patchFile.renameTo(target)) {
            if (!copyFile(patchFile, target)) {
                return false;
            }
        }
        return loadPatch(version);
    }

    /**
     * reload the specific version
     *
     * @param version the specific version
     * @return return false if failed
     */
    public boolean reloadPatch(int version) {
        return loadPatch(version);
    }

    private boolean copyFile(File from, File to) {
        try {
            FileInputStream inputStream = new FileInputStream(from);
            FileOutputStream outputStream = new FileOutputStream(to);
            // Copies in 1024-byte chunks and writes only the count actually read, until read
            // returns -1.
            byte[] buf = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, count);
            }
            inputStream.close();
            outputStream.close();
            return true;
        } catch (IOException e) {
            SurgeonLog.logErrorWithCause("failed to copy patch file.", e);
            return false;
        }
    }

    private boolean loadPatch(int version) {
        File patchFile = new File(patchDir, "surgeon" + version + ".jar");
        if (!patchFile.exists()) {
            SurgeonLog.logError("patch file is not exist, " + patchFile.getPath());
            return false;
        }
        try {
            // The app's "lib" folder, a sibling of the files folder, is given as the native
            // library search path.
            File libDir = new File(context.getFilesDir().getParentFile(), "lib");
            // This class's own loader is the parent, so the provider interface and the app's
            // classes resolve to the types already loaded.
            DexClassLoader classLoader = new DexClassLoader(patchFile.getPath(), optDir.getPath(), libDir.getPath(), getClass().getClassLoader());
            IPatchClassProvider classProvider = (IPatchClassProvider) Class.forName("com.alibaba.surgeon.patch.generated.PatchClassProvider", true, classLoader).newInstance();
            String[] patchedClasses = classProvider.patchedClasses();
            for (String className : patchedClasses) {
                try {
                    // With parent-first delegation, the anchor class loaded next comes from the
                    // app's loader when the parent finds it, so the field is set on the live
                    // class.
                    Class patchClass = classLoader.loadClass(className + "$surgeon");
                    Object patch = patchClass.newInstance();
                    Class anchorClass = classLoader.loadClass(className);
                    Field field = anchorClass.getDeclaredField("$surgeonFlag");
                    field.setAccessible(true);
                    field.set(null, patch);
                    SurgeonLog.logDebug("Finish patch class: " + className);
                } catch (Exception e) {
                    SurgeonLog.logErrorWithCause("Exception while patching class: " + className, e);
                    // The first failing class ends the loop with false, and classes patched before
                    // it keep their new instance.
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            SurgeonLog.logErrorWithCause("Failed to load patch: " + patchFile.getAbsolutePath(), e);
        }
        return false;
    }
}
