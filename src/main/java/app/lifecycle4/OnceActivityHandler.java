package app.lifecycle4;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OnceActivityHandler implements ActivityEventListener {

  /**
   * Static, so all handlers share one listener. It still fires only on each handler's first event.
   */
  private static GlobalActivityListener globalListener;
  private ActivityReadyCallback callback;
  private List<String> skipNames = new ArrayList<>();
  /**
   * compareAndSet from 0 to 1 lets exactly one event through, even across threads. Every later
   * event does nothing.
   */
  private AtomicInteger initialized = new AtomicInteger(0);

  @Override
  public void onActivityEvent(@NonNull Activity activity, @NonNull String eventName, @NonNull Bundle bundle) {
    //strict once, execute only required
    if (initialized.compareAndSet(0, 1)) {
      //only cared activities can trigger the callback
      if (callback != null) {
        if (skipNames != null && skipNames.size() > 0) {
          if (!skipNames.contains(eventName)) {
            callback.onActivityReady(activity, bundle);
          }
        } else {
          callback.onActivityReady(activity, bundle);
        }
      }
      // Runs on the first event whether or not a callback is set or the event name is skipped.
      if (globalListener != null) {
        globalListener.onGlobalActivity(activity, bundle);
      }
    }
  }

  /**
   * set the callback invoked on the first activity event
   */
  public void setCallback(@NonNull ActivityReadyCallback callback) {
    this.callback = callback;
  }

  /**
   * set activity names which will be skipped
   */
  public void setSkipNames(@NonNull List<String> skipNames) {
    this.skipNames = skipNames;
  }

  public interface GlobalActivityListener {

    /**
     * will be invoked once the application's first activity ready
     */
    void onGlobalActivity(@NonNull Activity activity, @NonNull Bundle bundle);
  }

  public interface ActivityReadyCallback {

    void onActivityReady(@NonNull Activity activity, @NonNull Bundle bundle);
  }
}
