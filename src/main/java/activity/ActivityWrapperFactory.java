/*
 * Builds an ActivityWrapper around the given activity through one static factory method.
 */
package activity;

import android.app.Activity;

import wrapper.ActivityWrapper;

public class ActivityWrapperFactory {

    public static ActivityWrapper create(Activity activity) {
        return new ActivityWrapper(activity);
    }
}
