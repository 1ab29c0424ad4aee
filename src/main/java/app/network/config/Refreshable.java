/*
 * Marks a config that reloads its value when refresh is called.
 */
package app.network.config;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface Refreshable {

    void refresh();
}
