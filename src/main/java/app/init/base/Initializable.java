/*
 * Declares the single initialization step that startup tasks run with the application and a
 * parameter map.
 */
package app.init.base;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface Initializable {

    void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params);
}
