/*
 * Delays pause and resume callbacks on the main thread. schedulePause and scheduleResume each drop
 * any pending message of their own kind and post a fresh one after delayMillis, so repeated calls
 * only push that event later. handleMessage forwards the two message kinds to the Listener, and
 * cancelAll drops both. Each method defers to the static $surgeonFlag hook when the hook supports
 * that method's key.
 */
package ui.timeout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PauseResumeHandler extends Handler {
  private static transient ISurgeon $surgeonFlag;
  /**
   * Read each time a message is posted, so changing it does not move messages already queued; the
   * default is 1.5 seconds.
   */
  public int delayMillis = 1500;
  private Listener listener;

  public static int MSG_PAUSE = 1001;
  public static int MSG_RESUME = 1002;

  public PauseResumeHandler(Listener listener) {
    super(Looper.getMainLooper());
    this.listener = listener;
  }

  public void cancelAll() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    removeMessages(MSG_PAUSE);
    removeMessages(MSG_RESUME);
  }

  public void scheduleResume() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this});
      return;
    }
    removeMessages(MSG_RESUME);
    sendEmptyMessageDelayed(MSG_RESUME, delayMillis);
  }

  /**
   * This does not remove a pending resume, so if both kinds are queued, each fires at its own
   * time.
   */
  public void schedulePause() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    removeMessages(MSG_PAUSE);
    sendEmptyMessageDelayed(MSG_PAUSE, delayMillis);
  }

  @Override
  public void handleMessage(Message msg) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, msg});
      return;
    }
    super.handleMessage(msg);
    if (listener == null || msg == null) {
      return;
    }
    if (msg.what == MSG_PAUSE) {
      listener.onPause();
    } else if (msg.what == MSG_RESUME) {
      listener.onResume();
    }
  }

  public interface Listener {
    void onPause();

    void onResume();
  }
}
