package app.util7;

import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileUtils2 {

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  public interface OverwriteCallback {
    /**
     * In case the target file already existed, this will be called to check if
     * overwriting is OK
     *
     * @param source the source file
     * @param target the target file
     *
     * @return false to skip overwrite, otherwise the file will be overwritten
     */
    boolean confirmOverwrite(File source, File target);
  }

  /**
   * Ensure directory exists
   *
   * @param dir the directory
   *
   * @return true if directory present, otherwise false
   */
  public static boolean ensureDirExists(final File dir) {
    // A null dir, such as the parent of a bare relative file name, reports failure.
    if (dir == null) {
      return false;
    }

    // An existing plain file at this path counts as failure, and mkdirs is not attempted.
    if (dir.exists()) {
      return dir.isDirectory();
    }

    return dir.mkdirs();
  }

  /**
   * Copy a file from source path to target. To make the operation generic,
   * OverwriteCallback is to check whether overwriting is OK if target
   * already exists
   *
   * @param source the source file
   * @param target the target file
   * @param cb the callback
   *
   * @return true if success, otherwise false
   */
  public static boolean copyFileWithCallback(final File source, final File target, OverwriteCallback cb) {
    return copyOrMoveFile(source, target, cb, false);
  }

  /**
   * Copy a file from source path to target, will overwrite target without asking
   *
   * @param source the source file
   * @param target the target file
   *
   * @return true if success, otherwise false
   */
  public static boolean copyFile(final File source, final File target) {
    return copyFileWithCallback(source, target, null);
  }

  /**
   * If source is a file, copy or move it to target
   * To make the operation more generic, OverwriteCallback is to check whether
   * overwriting is OK if target already exists
   *
   * @param source the source file
   * @param target the target file
   * @param cb called when target already exists
   * @param copyOrMove false to copy, true to move.
   *
   * @return true if success, otherwise false
   */
  private static boolean copyOrMoveFile(final File source, final File target, OverwriteCallback cb,
      boolean copyOrMove) {

    if ((source == null) || (target == null)) {
      return false;
    }

    // Copying a file onto its own path is refused, because deleting the target below would also
    // destroy the source.
    if (source.equals(target)) {
      return false;
    }

    if (!source.exists() || !source.isFile()) {
      return false;
    }

    if (target.exists()) {
      // Declining the overwrite returns true and leaves the target as it was. A null callback
      // always overwrites.
      if ((cb != null) && !cb.confirmOverwrite(source, target)) {
        return true;
      } else {
        // The old target is deleted before writing, so a failed write leaves no target at all.
        if (!target.delete()) {
          return false;
        }
      }
    }

    if (!ensureDirExists(target.getParentFile())) {
      return false;
    }

    try {

      if (!FileIOUtils.writeFileFromIS(target.getAbsolutePath(), new FileInputStream(source))) {
        return false;
      }

      if (!copyOrMove) {
        return true;
      }

      // A move is a copy followed by a delete. If the delete fails, the copy stays in place and
      // false is returned.
      return deleteFileIfExists(source);

    } catch (FileNotFoundException e) {
      Log.e("FileUtils", "copyOrMoveFile", e);
      return false;
    }
  }

  private static boolean deleteFileIfExists(final File file) {
    // True when the file is already gone. False for null or for a directory.
    return ((file != null) && (!file.exists() || (file.isFile() && file.delete())));
  }

}
