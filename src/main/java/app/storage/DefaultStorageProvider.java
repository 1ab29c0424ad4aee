/*
 * Returns a new WeexStorage for the namespace on every call, with no caching here.
 */
package app.storage;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultStorageProvider implements StorageProvider {
    @Override
    public Storage getStorage(String namespace) {
        return new WeexStorage(namespace);
    }
}
