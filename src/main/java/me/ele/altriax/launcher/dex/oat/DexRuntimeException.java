/*
 * Runtime exception for dex2oat errors, with an optional cause. Its message always starts with a
 * fixed prefix.
 */
package me.ele.altriax.launcher.dex.oat;

import androidx.annotation.Keep;

@Keep
public class DexRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private static final String RUNTIME_EXCEPTION_PREFIX = "AltriaX dex2oat Exception:";

    public DexRuntimeException(String detailMessage) {
        // The prefix is joined to the detail message with no separator.
        super(RUNTIME_EXCEPTION_PREFIX + detailMessage);
    }

    public DexRuntimeException(String detailMessage, Throwable throwable) {
        super(RUNTIME_EXCEPTION_PREFIX + detailMessage, throwable);
    }
}
