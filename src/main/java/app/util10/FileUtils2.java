/*
 * Creates files and directories and copies one file onto another. copyFile and
 * copyFileWithCallback go through copyFileInternal, which checks the source, clears any existing
 * destination, makes its parent directory and hands a FileInputStream to
 * StreamFileWriter.writeStreamToPath. StreamFileWriter in turn calls createFileIfAbsent and toFile
 * here, so the two classes call into each other. Failures come back as false rather than as
 * exceptions.
 */
package app.util10;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileUtils2 {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * An existing path counts as success only if it is a regular file, so a directory of that name
     * yields false; otherwise the parent directories are made before the file.
     */
    public static boolean createFileIfAbsent(File file) {

        if (file == null)
            return false;

        if (file.exists()) {
            return file.isFile();
        } else {
            if (!createDirectory(file.getParentFile()))
                return false;
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean copyFile(File srcFile, File destFile) {
        return copyFileWithCallback(srcFile, destFile, null);
    }

    public interface OverwriteCallback {
        boolean shouldOverwrite(File srcFile, File destFile);
    }
    
    /**
     * If the destination exists and the callback answers false, the destination is left untouched
     * and true is still returned; with a null callback it is always replaced.
     */
    public static boolean copyFileWithCallback(File srcFile, File destFile, OverwriteCallback callback) {
        return copyFileInternal(srcFile, destFile, callback, false);
    }

    /**
     * mkdirs also creates any missing ancestors; an existing path that is not a directory yields
     * false.
     */
    public static boolean createDirectory(File directory) {
        return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }

    private static boolean copyFileInternal(File srcFile, File destFile, OverwriteCallback callback, boolean deleteSrc) {
        if (srcFile == null || destFile == null) {
            return false;
        }
        // File.equals compares path strings, so two different spellings of one file pass this
        // check.
        if (srcFile.equals(destFile)) {
            return false;
        }
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        }

        //判断目标文件是否已经存在
        if (destFile.exists()) {
            if (callback != null) {
                if (!callback.shouldOverwrite(srcFile, destFile)) {
                    return true;
                }
            }

            // The old destination is deleted before writing; a non-empty directory cannot be
            // deleted, so the copy then fails.
            if (!destFile.delete())
                return false;
        }

        if (!createDirectory(destFile.getParentFile())) {
            return false;
        }

        try {
            FileInputStream fis = new FileInputStream(srcFile);
            if (!StreamFileWriter.writeStreamToPath(destFile.getAbsolutePath(), fis)) {
                return false;
            }
            if (!deleteSrc)
                return true;
            return deleteFileIfExists(srcFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    private static boolean deleteFileIfExists(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static File toFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
