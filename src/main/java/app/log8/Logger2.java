/*
 * Routes tagged messages at four levels through one static, replaceable LogSink that starts as a
 * Logcat sink, passing each text through sanitize first. Structured key and map data go to a
 * separate MapLogger, which is called only when set. isDebuggable reads the debuggable flag of the
 * application from the context held by AppContext2.
 */
package app.log8;

import android.content.Context;
import android.util.Log;

import app.util4.StringUtil;

import app.config4.AppContext2;

import java.util.Map;

public class Logger2 {
   private static MapLogger mapLogger;
   /**
    * Shared by every caller; each level method checks it for null, so setLogger(null) silences all
    * four levels.
    */
   private static LogSink logger = new Logger2.LogcatLogger();

   public static void debug(String tag, String text) {
      if (logger != null) {
         logger.d(tag, sanitize(text));
      }

   }

   public static void error(String tag, String text) {
      if (logger != null) {
         logger.e(tag, sanitize(text));
      }

   }

   public static void info(String tag, String text) {
      if (logger != null) {
         logger.i(tag, sanitize(text));
      }

   }

   /**
    * Returns false when AppContext2 has no context or reading the application info throws.
    */
   public static boolean isDebuggable() {
      boolean debuggable = false;
      Context context = AppContext2.getContext();
      if (context != null) {
         try {
            // ApplicationInfo.FLAG_DEBUGGABLE
            debuggable = (context.getApplicationInfo().flags & 2) != 0;
         } catch (Throwable ignored) {
            ;
         }
      }

      return debuggable;
   }

   public static void logMap(String key, Map<String, Object> params, Map<String, String> others) {
      if (mapLogger != null) {
         mapLogger.log(key, params, others);
      }

   }

   public static void warn(String tag, String text) {
      if (logger != null) {
         logger.w(tag, sanitize(text));
      }

   }

   /**
    * Returns the text unchanged; every level method passes its text through here.
    */
   private static String sanitize(String message) {
      return message;
   }

   public static void setLogger(LogSink l) {
      logger = l;
   }

   public interface MapLogger {
      void log(String key, Map<String, Object> params, Map<String, String> others);
   }

   /**
    * Writes to android.util.Log only when StringUtil.isNotBlank accepts both tag and text;
    * otherwise the call is dropped without notice.
    */
   public static class LogcatLogger implements LogSink {
      @Override
      public void d(String tag, String text) {
         if (StringUtil.isNotBlank(text) && StringUtil.isNotBlank(tag)) {
            Log.d(tag, text);
         }

      }

      @Override
      public void e(String tag, String text) {
         if (StringUtil.isNotBlank(text) && StringUtil.isNotBlank(tag)) {
            Log.e(tag, text);
         }

      }

      @Override
      public void i(String tag, String text) {
         if (StringUtil.isNotBlank(text) && StringUtil.isNotBlank(tag)) {
            Log.i(tag, text);
         }

      }

      @Override
      public void w(String tag, String text) {
         if (StringUtil.isNotBlank(text) && StringUtil.isNotBlank(tag)) {
            Log.w(tag, text);
         }

      }

      LogcatLogger() {
      }
   }
}
