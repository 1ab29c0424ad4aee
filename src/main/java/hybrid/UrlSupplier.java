/*
 * Supplies a token string, which may be null.
 */
package hybrid;

import androidx.annotation.Nullable;

public interface UrlSupplier {

    @Nullable
    String getToken();
}
