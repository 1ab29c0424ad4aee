/*
 * Holds the analytics settings and cache paths as static fields shared by the whole process. init
 * fills in the cache paths and initializes LogFormatter, while the other settings keep their
 * defaults until a setter changes them. Most values come from fixed numbers: maxCacheSize is 1024
 * * 256 = 262144, cacheThreshold is three quarters of that (196608), flushInterval is 30000, the
 * session timeout is 120000 and getMaxEvents is 10000.
 */
package velvetro.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import me.ele.wp.apfanswers.VelveTro;

public class ApfConfig {

  /**
   * Only this flag is volatile, so a change made on one thread is seen by reads on other threads.
   */
  private static volatile boolean trackingEnabled = true;

  private static boolean uploadEnabled = true;

  private static boolean debug = false;

  private static boolean strictMode = false;

  private static int logLevel = 1;

  private static String appKey = "";

  private static long maxCacheSize = 1024 * 256;
  private static long cacheThreshold = maxCacheSize * 3 / 4;
  private static long flushInterval = 30 * 1000;
  private static String cacheRootDir = "";
  private static String bufferCachePath = "";
  private static String fileCacheDir = "";
  private static String fileDeleteCacheDir = "";

  private static String channelName = "";
  private static String versionName = "";

  /**
   * Builds every path under "<cacheDir>/velvetro" and creates the two file-cache folders when they
   * are missing. The buffer path ends with the channel name, so for channel "main" it is
   * ".../velvetro/bufferCacheV2_main".
   */
  private static void initCacheDirs(Context context, String channelName) {
    cacheRootDir = context.getCacheDir().toString() + "/velvetro";
    fileCacheDir = cacheRootDir + "/FileCacheV2";
    File fileCacheFolder = new File(fileCacheDir);
    if (!fileCacheFolder.exists()) {
      fileCacheFolder.mkdirs();
    }
    fileDeleteCacheDir = cacheRootDir + "/FileDeleteCache";
    File fileDeleteCacheFolder = new File(fileDeleteCacheDir);
    if (!fileDeleteCacheFolder.exists()) {
      fileDeleteCacheFolder.mkdirs();
    }
    bufferCachePath = cacheRootDir + "/bufferCacheV2_" + channelName;
  }

  public static void init(Context context, String channelName, VelveTro.Callback2 callback) {
    // A null context or an empty channel returns at once, so all cache paths stay "" and
    // LogFormatter is not initialized.
    if (context == null || TextUtils.isEmpty(channelName)) {
      return;
    }

    initCacheDirs(context, channelName);

    LogFormatter.init(context);
  }

  /**
   * Also passes the value to UploadManager, so its enabled state matches isUploadEnabled.
   */
  public static void setUploadEnabled(boolean enabled) {
    uploadEnabled = enabled;
    UploadManager.setEnabled(enabled);
  }

  public static String getAppKey() {
    return appKey;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static long getSessionTimeout() {
    return 2 * 60 * 1000L;
  }

  public static boolean isUploadEnabled() {
    return uploadEnabled;
  }

  public static boolean isTrackingEnabled() {
    return trackingEnabled;
  }

  public static String getFileCacheDir() {
    return fileCacheDir;
  }

  public static String getFileDeleteCacheDir() {
    return fileDeleteCacheDir;
  }

  public static int getMaxEvents() {
    return 10 * 1000;
  }

  public static long getMaxCacheSize() {
    return maxCacheSize;
  }

  public static String getBufferCachePath() {
    return bufferCachePath;
  }

  public static long getFlushInterval() {
    return flushInterval;
  }

  public static int getLogLevel() {
    return logLevel;
  }

  public static boolean isStrictMode() {
    return strictMode;
  }

  public static void recordInfo(String city) {
    LogFormatter.setCity(city);
  }

  public static void recordError(String userId) {
    LogFormatter.setUserId(userId);
  }

  public static void setDebug(boolean enabled) {
    debug = enabled;
  }

  public static void setTrackingEnabled(boolean enabled) {
    trackingEnabled = enabled;
  }
}
