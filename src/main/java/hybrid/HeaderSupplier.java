/*
 * Supplies extra headers as a string map, which may be null.
 */
package hybrid;

import androidx.annotation.Nullable;

import java.util.Map;

public interface HeaderSupplier {

    @Nullable
    Map<String, String> getHeaders();
}
