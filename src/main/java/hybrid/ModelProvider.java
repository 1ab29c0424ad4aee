package hybrid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.ele.hb.hybird.model.LocationModel;

/**
 * Supplies the hybrid page model, either cached or loaded on request.
 */
public interface ModelProvider {

    interface ModelCallback {

        void onSuccess(@NonNull LocationModel model);

        void onFailure(String code, String msg);
    }

    void load(@Nullable ModelCallback callback);

    @Nullable
    LocationModel getModel();

    /** The last location known, as getModel. */
    @Nullable
    default LocationModel getLastLocation() {
        return getModel();
    }

    /** Asks for a new location, as load. */
    default void startLocation(@Nullable ModelCallback callback) {
        load(callback);
    }
}
