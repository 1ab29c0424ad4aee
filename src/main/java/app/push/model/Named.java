/*
 * Contract for objects that expose a name, declared never null.
 */
package app.push.model;

import androidx.annotation.NonNull;

public interface Named {
    @NonNull
    String getName();
}
