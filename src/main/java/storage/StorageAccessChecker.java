package storage;

import android.Manifest;
import android.content.pm.PackageManager;

import app.config4.AppContext2;
import compat.ContextColors;

/**
 * Whether the app may read the shared picture folders (before Android 10 this needs the storage
 * permission).
 */
public class StorageAccessChecker {

    public static boolean isAccessible() {
        return AppContext2.getApplication() != null
                && ContextColors.checkSelfPermission(AppContext2.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
