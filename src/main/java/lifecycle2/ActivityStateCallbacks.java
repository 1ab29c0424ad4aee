/*
 * Callbacks for an activity being created, resumed or destroyed, with its saved state passed on
 * creation.
 */
package lifecycle2;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ActivityStateCallbacks {
    void onActivityResumed(@NonNull Activity activity);
    void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);
    void onActivityDestroyed(@NonNull Activity activity);
}
