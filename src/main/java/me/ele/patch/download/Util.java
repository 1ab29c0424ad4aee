/*
 * Storage helpers for downloads. createDownloadInfo picks the target file, preferring external
 * storage and falling back to the app's private directory when allowed. Both locations use one
 * random directory name, created on first use and saved in SharedPreferences, so it stays the same
 * for the install. The class also offers a close that ignores errors and a test for whether a file
 * sits directly in the internal directory.
 */
package me.ele.patch.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import compat.ContextColors;

public class Util {

  private static transient ISurgeon $surgeonFlag;
  private static final String KEY_DIRNAME = "shallow_dir_name";
  private static String dirName;

  public static boolean canWriteToSdcard(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{context});
    }
    // External storage counts as writable only when the write permission is granted and the
    // storage state is mounted; either one alone returns false.
    return ContextColors.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
        && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  @SuppressLint("SetWorldReadable")
  public static DownloadInfo createDownloadInfo(Context context, String url, boolean internal)
      throws IOException {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (DownloadInfo) surgeon.surgeon$dispatch("2", new Object[]{context, url, internal});
    }
    // The file name is the text after the last '/'; for a URL ending in "/patch.apk" it is
    // "patch.apk", while a URL ending in '/' gives an empty name and therefore a random UUID, and
    // a URL with no '/' is used whole.
    String fileName = url.substring(url.lastIndexOf('/') + 1);
    if (fileName.length() == 0) {
      fileName = UUID.randomUUID().toString();
    }
    File dir;
    boolean toInternal;
    // External storage wins whenever it is writable, even if internal is true; internal is used
    // only when external is unusable and the caller allowed it.
    if (canWriteToSdcard(context)) {
      dir = getExternalDir(context);
      toInternal = false;
    } else if (internal) {
      dir = getInternalDir(context);
      toInternal = true;
    } else {
      throw new IOException("can't use external and internal storage");
    }
    try {
      File targetFile = new File(dir, fileName);
      // An internal target is created up front and made readable by all users; an external target
      // is left to DownloadInfo.create.
      if (toInternal) {
        targetFile.createNewFile();
        targetFile.setReadable(true, false);
      }
      return DownloadInfo.create(targetFile, "rws", false);
    } catch (IOException e) {
      // retry internal
      if (toInternal || !internal) {
        throw e;
      }
      dir = getInternalDir(context);
      File targetFile = new File(dir, fileName);
      targetFile.createNewFile();
      targetFile.setReadable(true, false);
      return DownloadInfo.create(targetFile, "rws", false);
    }
  }

  /**
   * Synchronized so concurrent first calls cannot create two different names; the value is cached
   * in the static field and written with apply, so later starts read the same name back.
   */
  private static synchronized String getDirName(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (String) surgeon.surgeon$dispatch("5", new Object[]{context});
    }
    if (dirName == null) {
      SharedPreferences sp = getSp(context);
      if ((dirName = sp.getString(KEY_DIRNAME, null)) == null) {
        dirName = UUID.randomUUID().toString() + "_anduril_patch";
        sp.edit().putString(KEY_DIRNAME, dirName).apply();
      }
    }
    return dirName;
  }

  public static File getExternalDir(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (File) surgeon.surgeon$dispatch("4", new Object[]{context});
    }
    // getExternalFilesDir can return null, and then the directory is built under the external
    // storage root inside a folder named after the package.
    File dir = context.getExternalFilesDir(getDirName(context));
    if (dir == null) {
      File oldTemp = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
      dir = new File(oldTemp, getDirName(context));
    }
    // A plain file sitting at the directory path is deleted so that mkdirs can create the
    // directory; the result of mkdirs is not checked.
    if (dir.exists()) {
      if (!dir.isDirectory()) {
        dir.delete();
      }
    }
    dir.mkdirs();
    return dir;
  }

  Util() {
  }

  public static void closeQuietly(Closeable closeable) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      surgeon.surgeon$dispatch("8", new Object[]{closeable});
      return;
    }
    // A null argument is ignored, and an IOException from close is swallowed.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  @SuppressLint("WorldReadableFiles")
  public static File getInternalDir(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (File) surgeon.surgeon$dispatch("3", new Object[]{context});
    }
    // Context.getDir creates the directory if needed and keeps it private to the app.
    return context.getDir(getDirName(context), Context.MODE_PRIVATE);
  }

  public static SharedPreferences getSp(Context context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (SharedPreferences) surgeon.surgeon$dispatch("6", new Object[]{context});
    }
    // The preferences file is named after the package plus a fixed suffix, so every caller of
    // getSp reads the same store.
    return context.getSharedPreferences(context.getPackageName() + "_anduril_patch",
        Context.MODE_PRIVATE);
  }

  public static boolean internal(Context context, File file) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{context, file});
    }
    // True only when the file's direct parent is the internal directory, so a file in a subfolder
    // of it counts as not internal; this call also creates that directory if it is missing.
    if (file.getParent() == null || !file.getParentFile().equals(getInternalDir(context))) {
      return false;
    }
    return true;
  }
}
