/*
 * Shared constants: a "null" literal text and the UTF-8 charset.
 */
package com.lorrezo.android.mist.core.expression;

import java.nio.charset.Charset;

/**
 * Constants
 */
public final class Constants2 {

    static final Object NULL_LITERAL = "null";

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
}
