/*
 * Declares a check for whether a strategy handles a given non-null delegate name. It also declares
 * a marker annotation that the compiler discards.
 */
package me.ele.altriax.launcher.biz.strategy;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Strategy {

    public boolean accepts(@NonNull String delegate);

    @Retention(RetentionPolicy.SOURCE)
    public @interface DagStrategy {

    }
}
