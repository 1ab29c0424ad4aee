/*
 * Node handle that also supplies the AppearanceManager holding its per-key appearance state.
 */
package mist.appearance;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.api.NodeHandle;

public interface AppearanceTrackable extends NodeHandle {

    @NonNull
    AppearanceManager getAppearanceManager();
}
