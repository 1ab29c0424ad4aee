/*
 * Fires a single timeout on the main thread, delayMillis after the most recently scheduled popup,
 * and passes the listener that popup's hashCode as a string. Each schedule call replaces any
 * pending timeout, whichever popup it was for. Nothing is scheduled or delivered while enabled is
 * false, which is its initial value, so setEnabled(true) must come first. Each method defers to
 * the static $surgeonFlag hook when the hook supports that method's key.
 */
package ui.timeout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.popmanager.BasePopup;

public class PopupTimeoutHandler extends Handler {
  private static transient ISurgeon $surgeonFlag;
  public boolean enabled;
  /**
   * Two minutes, or 120000 ms; setDelayMillis affects only timeouts scheduled afterwards.
   */
  public int delayMillis = 2 * 60 * 1000;
  private TimeoutListener listener;

  public static int MSG_TIMEOUT = 1001;

  public PopupTimeoutHandler(TimeoutListener listener) {
    super(Looper.getMainLooper());
    this.listener = listener;
  }

  public void schedule(BasePopup popup) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, popup});
      return;
    }
    try {
      if (!enabled) {
        return;
      }
      if (popup != null) {
        removeMessages(MSG_TIMEOUT);
        Message message = Message.obtain();
        message.what = MSG_TIMEOUT;
        // The id is the popup's hash code in decimal; for example, 12345 becomes "12345", which
        // the listener receives in onTimeout.
        message.obj = popup.hashCode() + "";
        sendMessageDelayed(message, delayMillis);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void handleMessage(Message msg) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      surgeon.surgeon$dispatch("5", new Object[]{this, msg});
      return;
    }
    super.handleMessage(msg);
    // enabled is checked again at delivery, so disabling after scheduling suppresses the callback
    // even though the queued message still arrives here.
    if (!enabled) {
      return;
    }
    try {
      if (listener == null || msg == null) {
        return;
      }
      if (msg.what == MSG_TIMEOUT) {
        listener.onTimeout((String) msg.obj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setEnabled(boolean enabled) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, enabled});
      return;
    }
    this.enabled = enabled;
  }

  public void setDelayMillis(int delayMillis) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, delayMillis});
      return;
    }
    this.delayMillis = delayMillis;
  }

  public interface TimeoutListener {
    void onTimeout(String id);
  }
}
