/*
 * Reads launch details from the older launch-activity message, whose object is an activity client
 * record, through private fields resolved once in the static block. The intent field is required,
 * while the referrer and activity info are optional. Any value that cannot be read stays null in
 * the returned LaunchInfo.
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

/**
 * Legacy implementation of {@link LaunchRecordFinder}, i.e., SDK 27 and older.
 */
public class LegacyLaunchFinder extends LaunchRecordFinder {

  private static transient ISurgeon $surgeonFlag;
  private static Field intentField;
  private static Field referrerField;
  private static Field activityInfoField;

  static {
    // A missing record class or intent field leaves all three fields null, which makes
    // extractLaunchInfo return null.
    try {
      Class clazz = Class.forName("android.app.ActivityThread$ActivityClientRecord");
      intentField = clazz.getDeclaredField("intent");
      intentField.setAccessible(true);

      try {
        referrerField = clazz.getDeclaredField("referrer");
        referrerField.setAccessible(true);
      } catch (NoSuchFieldException ignore) {
      }
      try {
        activityInfoField = clazz.getDeclaredField("activityInfo");
        activityInfoField.setAccessible(true);
      } catch (NoSuchFieldException ignore) {
      }
    } catch (ClassNotFoundException | NoSuchFieldException ignore) {
    }
  }

  @Nullable
  @Override
  protected LaunchInfo extractLaunchInfo(@NonNull Message msg) {
    // When the flag supports key "1", the call is handed to surgeon$dispatch with this and msg.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (LaunchInfo) surgeon.surgeon$dispatch("1", new Object[]{this, msg});
    }
    // ActivityThread.H.LAUNCH_ACTIVITY
    if (msg.what != 100) {
      return null;
    }
    if (intentField == null) {
      return null;
    }
    // Unlike the transaction variant, a matching message always yields a LaunchInfo here, even if
    // every read fails and all four values are null.
    String processName = null;
    String packageName = null;
    String referrer = null;
    Intent intent = null;
    try {
      intent = (Intent) intentField.get(msg.obj);
    } catch (IllegalAccessException ignore) {
    }
    if (referrerField != null) {
      try {
        referrer = (String) referrerField.get(msg.obj);
      } catch (IllegalAccessException ignore) {
      }
    }
    if (activityInfoField != null) {
      try {
        ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(msg.obj);
        if (activityInfo != null) {
          processName = activityInfo.processName;
          packageName = activityInfo.packageName;
        }
      } catch (IllegalAccessException ignore) {
      }
    }
    return new LaunchInfo(processName, packageName, referrer, intent);
  }
}
