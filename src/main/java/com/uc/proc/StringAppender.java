/*
 * Appends the delimiter to target, then text and suffix to builder, and returns builder;
 * ProcessStats passes one builder twice, giving ",key:".
 */
package com.uc.proc;

public abstract class StringAppender {
    public static StringBuilder appendDelimited(
            StringBuilder target,
            char delimiter,
            StringBuilder builder,
            String text,
            char suffix
    ) {
        target.append(delimiter);
        builder.append(text);
        builder.append(suffix);
        return builder;
    }
}
