package mist.appearance;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.flex.node.f_2;

/**
 * A node whose appearance can be tracked; it supplies the manager that holds its states.
 */
public interface AppearanceTrackable extends f_2 {

    @NonNull
    AppearanceManager getAppearanceManager();
}
