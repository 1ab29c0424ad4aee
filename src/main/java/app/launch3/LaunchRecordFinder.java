package app.launch3;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;

/**
 * Class to be used to obtain certain properties of the LAUNCH_ACTIVITY message.
 */
public abstract class LaunchRecordFinder {

  private static transient ISurgeon $surgeonFlag;
  private static Field messagesField;
  private static Field nextField;

  static {
    // A failed lookup silently leaves its field null; findLaunchInfo then fails inside its try and
    // returns null.
    try {
      messagesField = MessageQueue.class.getDeclaredField("mMessages");
      messagesField.setAccessible(true);
    } catch (Exception e) {
    }
    try {
      nextField = Message.class.getDeclaredField("next");
      nextField.setAccessible(true);
    } catch (Exception e) {
    }
  }

  /**
   * Retrieves a specific implementation of {@link LaunchRecordFinder} according to current API
   * level.
   *
   * @return Instance of {@link LaunchRecordFinder}.
   */
  static LaunchRecordFinder create() {
    ISurgeon surgeon = $surgeonFlag;
    // hotpatch dispatch
    if (InstrumentAPI.support(surgeon, "1")) {
      return (LaunchRecordFinder) surgeon.surgeon$dispatch("1", new Object[0]);
    }
    // Before P an activity launch is its own message; from P on, it sits inside a client
    // transaction.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return new LegacyLaunchFinder();
    } else {
      return new ClientTransactionLaunchFinder();
    }
  }

  /**
   * Finds an instance of {@link LaunchInfo} that contains process name, package name, referrer,
   * and intent of activity being launched.
   *
   * @return Found launch info; {@code null} if not found.
   */
  public static LaunchInfo findLaunchInfo() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (LaunchInfo) surgeon.surgeon$dispatch("2", new Object[0]);
    }
    // Only the calling thread's queue is scanned, walked head to tail through the hidden next
    // links; the first match wins.
    MessageQueue queue = Looper.myQueue();
    try {
      for (Message message = (Message) messagesField.get(queue); message != null;
          message = (Message) nextField.get(message)) {
        LaunchInfo result = Holder.instance.extractLaunchInfo(message);
        if (result != null) {
          return result;
        }
      }
    } catch (Exception e) {
    }
    return null;
  }

  LaunchRecordFinder() {
  }

  /**
   * Retrieves `LaunchInfo` out of a specific launch activity message.
   *
   * @param message The launch activity message to be examined.
   * @return Retrieved launch info.
   */
  @Nullable
  protected abstract LaunchInfo extractLaunchInfo(@NonNull Message message);

  private static class Holder {
    /**
     * Holder defers create() until the first findLaunchInfo call and runs it once, under
     * class-initialization locking.
     */
    static final LaunchRecordFinder instance = create();
  }
}
