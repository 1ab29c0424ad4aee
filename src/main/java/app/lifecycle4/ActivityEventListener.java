/*
 * Receives a named event raised for an activity, together with its Bundle.
 */
package app.lifecycle4;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface ActivityEventListener {
  void onActivityEvent(@NonNull Activity activity, @NonNull String eventName, @NonNull Bundle bundle);
}
