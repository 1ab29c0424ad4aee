/*
 * Contract a host calls for attach, activity creation, start, stop and destroy events.
 */
package launcher;

import android.app.Activity;
import android.content.Context;

public interface LifecycleCallback {
    void onAttach(Context context);

    void onActivityCreated(Activity activity);

    void onStart();

    void onStop();

    void onDestroy();
}
