// Stand-in for the Weex 2 engine (Taobao, not served): how the unicorn renderer draws.
package com.taobao.android.weex.config;

public class WeexUnicornConfig {

    public enum RenderMode { surface, texture }

    private RenderMode renderMode = RenderMode.surface;
    private boolean transparent;

    /** Sets the render mode. */
    public void i(RenderMode mode) {
        renderMode = mode;
    }

    /** Sets whether the page is drawn over a transparent background. */
    public void k(boolean transparent) {
        this.transparent = transparent;
    }

    public RenderMode getRenderMode() {
        return renderMode;
    }

    public boolean isTransparent() {
        return transparent;
    }
}
