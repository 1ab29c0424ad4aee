/*
 * Classifies integer process kinds: render is 2 or 12, GPU is 1 or 11, and browser is those plus
 * 0.
 */
package com.uc.proc;

public abstract class ProcKindChecks {
    public static boolean isRenderKind(int kind) {
        return kind == 2 || kind == 12;
    }

    public static boolean isGpuKind(int kind) {
        return kind == 11 || kind == 1;
    }

    public static boolean isBrowserKind(int kind) {
        return kind == 0 || isGpuKind(kind) || isRenderKind(kind);
    }
}
