package app.sdk.core;

import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Configuration for handler
 *
 */

public interface HandlerConfig {

    /**
     * Add message filter
     *
     * @param filter the filter
     */
    void addFilter(@NonNull MessageFilter filter);

    /**
     * Filters are added through the HandlerConfig that NetworkConfig.getHandlerConfig returns.
     */
    interface MessageFilter {

        /**
         * Filter a message
         *
         * @param msg the handler message
         * @return target status for message
         */
        boolean accept(@NonNull Message msg);
    }
}
