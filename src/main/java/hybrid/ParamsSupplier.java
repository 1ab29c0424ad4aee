package hybrid;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Extra parameters; an empty map means none, never null.
 */
public interface ParamsSupplier {

    @NonNull
    Map<String, Object> getParams();
}
