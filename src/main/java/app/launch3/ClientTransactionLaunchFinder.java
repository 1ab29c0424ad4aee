/*
 * Pulls launch details out of a queued transaction message by reading private framework fields
 * through reflection. A static block resolves the fields once. extractLaunchInfo then checks the
 * message code, walks the transaction's callback list and builds a LaunchInfo from the first
 * launch item. The process name, package name or referrer is left null when its field was not
 * found or could not be read.
 */
package app.launch3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;
import java.util.List;

/**
 * {@link LaunchRecordFinder} implementation for SDK 28 +.
 */

public class ClientTransactionLaunchFinder extends LaunchRecordFinder {

  private static transient ISurgeon $surgeonFlag;
  /**
   * These stay null if a lookup fails, and extractLaunchInfo returns null whenever this field or
   * intentField is null.
   */
  private static Field activityCallbacksField;
  private static Field intentField;
  private static Field referrerField;
  private static Field infoField;

  static {
    // A missing class or required field jumps to the outer catch, leaving every later field
    // unresolved and null.
    try {
      activityCallbacksField = Class.forName("android.app.servertransaction.ClientTransaction")
          .getDeclaredField("mActivityCallbacks");
      activityCallbacksField.setAccessible(true);

      Class clazz = Class.forName("android.app.servertransaction.LaunchActivityItem");
      intentField = clazz.getDeclaredField("mIntent");
      intentField.setAccessible(true);
      // The referrer and info fields are optional, so a missing one is skipped without affecting
      // intentField.
      try {
        referrerField = clazz.getDeclaredField("mReferrer");
        referrerField.setAccessible(true);
      } catch (NoSuchFieldException e) {
      }
      try {
        infoField = clazz.getDeclaredField("mInfo");
        infoField.setAccessible(true);
      } catch (NoSuchFieldException e) {
      }
    } catch (ClassNotFoundException | NoSuchFieldException ignore) {
    }
  }

  @Override
  @Nullable
  protected LaunchInfo extractLaunchInfo(@NonNull Message msg) {
    // When the flag supports key "1", the whole call is handed to surgeon$dispatch with this and
    // msg, and its result is returned.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (LaunchInfo) surgeon.surgeon$dispatch("1", new Object[]{this, msg});
    }
    // ActivityThread.H.EXECUTE_TRANSACTION
    if (msg.what != 159) {
      return null;
    }
    if (activityCallbacksField == null || intentField == null) {
      return null;
    }
    try {
      // msg.obj is read as the transaction, and its callback list may hold several items of
      // different kinds.
      List list = (List) activityCallbacksField.get(msg.obj);
      if (list != null && list.size() > 0) {
        for (Object o : list) {
          Class clazz = o.getClass();
          // The match is by runtime class name because the class is only reached through
          // reflection, so a subclass would not match.
          if (!"android.app.servertransaction.LaunchActivityItem".equals(clazz.getName())) {
            continue;
          }
          Intent intent = (Intent) intentField.get(o);
          String processName = null;
          String packageName = null;
          String referrer = null;
          // If mInfo cannot be read, both names stay null but the intent is still returned.
          if (infoField != null) {
            try {
              ActivityInfo activityInfo = (ActivityInfo) infoField.get(o);
              if (activityInfo != null) {
                processName = activityInfo.processName;
                packageName = activityInfo.packageName;
              }
            } catch (IllegalAccessException ignore) {
            }
          }
          if (referrerField != null) {
            try {
              referrer = (String) referrerField.get(o);
            } catch (IllegalAccessException ignore) {
            }
          }
          // The loop returns on the first launch item, so an empty list, or one without such an
          // item, falls through to null.
          return new LaunchInfo(processName, packageName, referrer, intent);
        }
      }
    } catch (IllegalAccessException ignore) {
    }
    return null;
  }
}
