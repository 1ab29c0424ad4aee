package app.network.config;

import androidx.annotation.RestrictTo;

@RestrictTo
interface Refreshable {

    /**
     * Called through CallbackRegistry to reload a value.
     */
    void refresh();
}
