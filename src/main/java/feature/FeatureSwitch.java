package feature;

import android.content.Context;

/**
 * Tells whether a named feature is switched on; found through the Themis manager registry.
 */
public interface FeatureSwitch {

    boolean isEnabled(Context context, String featureName);
}
