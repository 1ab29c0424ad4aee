/*
 * A navigation contract. It first answers whether it handles a path, then starts, resumes, opens
 * or launches from an Activity or Context, reporting failure by numeric code and message.
 */
package hybrid;

import android.app.Activity;
import android.content.Context;

public interface PageNavigator {

    interface FailureCallback {
        void onFailure(int code, String msg);
    }

    boolean canHandle(String path);

    void start(Activity activity, FailureCallback callback);

    void resume(Activity activity, FailureCallback callback);

    void open(Activity activity, FailureCallback callback);

    void launch(Context context, FailureCallback callback);
}
