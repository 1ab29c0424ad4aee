package hybrid;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Extra parameters; an empty map means none, never null.
 */
public interface ParamsSupplier {

    @NonNull
    Map<String, Object> getParams();

    /** The signed-in user's values handed to pages, as getParams. */
    @NonNull
    default Map<String, Object> getUserInfoMap() {
        return getParams();
    }
}
