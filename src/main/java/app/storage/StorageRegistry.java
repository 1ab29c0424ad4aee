/*
 * Caches one Storage per namespace and fetches it from WeexServices on the first request. The
 * method is synchronized on the class, so concurrent first calls for a namespace fetch it only
 * once.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.taobao.android.weex.WeexServices;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StorageRegistry {
    private static final HashMap<String, Storage> storages = new HashMap<>();

    @NonNull
    public synchronized static Storage getStorage(String namespace) {
        Storage storage = storages.get(namespace);
        if (storage == null) {
            storage = WeexServices.getInstance().getStorage(namespace);
            storages.put(namespace, storage);
        }

        return storage;
    }
}
